/*
 * Switch handler that saves weight-tracker settings with metric set to the checked value. All
 * other fields keep their values from the captured snapshot.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.WeightTrackerSets

class WeightTrackerSetToggle(
    private val sets: WeightTrackerSets,
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        TrackerScreens.updateWeightSettings(activity, sets.copy(metric = checked))
    }
}
