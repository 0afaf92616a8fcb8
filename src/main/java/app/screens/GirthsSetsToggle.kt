/*
 * Boolean callback that saves a copy of the captured girths settings with isActive set to the
 * value; other fields stay as captured.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

private class GirthsSetsToggle(
    private val sets: GirthsTrackerSets,
    private val activity: MainActivity
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        TrackerScreens.updateGirthsSettings(
            activity,
            sets.copy(isActive = value)
        )
    }
}
