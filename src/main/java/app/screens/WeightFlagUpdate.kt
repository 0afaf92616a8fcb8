/*
 * Switch callback that saves a copy of the weight settings with flag5 set to the checked value,
 * through setWeightSettings.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.WeightTrackerSets

private data class WeightFlagUpdate(
    val sets: WeightTrackerSets,
    val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        TrackerScreens.setWeightSettings(activity, sets
            .copy(flag5 = checked))
    }
}
