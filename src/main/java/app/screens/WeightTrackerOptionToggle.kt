/*
 * Switch callback that saves the captured weight settings with isOptionEnabled replaced by the new
 * value. Other fields stay as captured.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.WeightTrackerSets

internal class WeightTrackerOptionToggle(
    private val sets: WeightTrackerSets,
    private val activity: MainActivity
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        TrackerScreens.updateWeightSettings(
            activity = activity,
            sets = sets.copy(isOptionEnabled = it)
        )
    }
}
