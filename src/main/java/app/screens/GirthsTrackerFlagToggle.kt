/*
 * Switch handler that saves girths-tracker settings with underlisted set to the checked value. All
 * other fields keep their values from the captured snapshot.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

class GirthsTrackerFlagToggle(
    private val sets: GirthsTrackerSets,
    private val activity: MainActivity
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        TrackerScreens.updateGirthsSettings(activity, sets.copy(underlisted = checked))
    }
}
