/*
 * Sends TrackerScreens.updateGirthsSettings a copy of the captured girths settings with only set7
 * set to the checked value. Every other flag keeps its value from creation time.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

internal class ToggleGirthsSetAction(
    private val sets: GirthsTrackerSets,
    private val activity: MainActivity,
) : (Boolean) -> Unit {

    override operator fun invoke(checked: Boolean) {
        TrackerScreens.updateGirthsSettings(
            activity = activity,
            sets = sets.copy(
                set7 = checked
            )
        )
    }
}
