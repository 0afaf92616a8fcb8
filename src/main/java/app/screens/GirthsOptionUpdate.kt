/*
 * Switch callback that saves a copy of the girths settings with only flag17 changed to the checked
 * value.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

data class GirthsOptionUpdate(
    val sets: GirthsTrackerSets,
    val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        TrackerScreens.updateGirthsSettings(activity, sets.copy(flag17 = checked))
    }
}
