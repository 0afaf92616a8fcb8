/*
 * Boolean callback that saves a copy of the captured weight settings with moreMeasurements set to
 * the value; other fields stay as captured.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.WeightTrackerSets

private class WeightSetsOtherToggle(
    private val sets: WeightTrackerSets,
    private val activity: MainActivity
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        TrackerScreens.updateWeightSettings(
            activity,
            sets.copy(moreMeasurements = value)
        )
    }
}
