/*
 * Switch callback that saves a copy of the girths settings with flag16 set to the new checked
 * value and all other fields kept.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

private data class GirthsFlagUpdate(
    val sets: GirthsTrackerSets,
    val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        TrackerScreens.updateGirthsSettings(activity, sets
            .copy(flag16 = checked))
    }

}
