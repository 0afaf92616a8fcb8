/*
 * Switch callback that saves a copy of the girths settings with flag18 set to the checked value
 * and other fields kept.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

data class GirthsSecondaryUpdate(
    val sets: GirthsTrackerSets,
    val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        TrackerScreens.updateGirthsSettings(activity,
            sets.copy(flag18 = checked))
    }
}
