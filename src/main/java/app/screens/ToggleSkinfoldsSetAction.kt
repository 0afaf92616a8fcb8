/*
 * Sends TrackerScreens.updateSkinfoldsSettings a copy of the captured skinfolds settings with only
 * set4 set to the checked value. Every other flag keeps its value from creation time.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.SkinfoldsTrackerSets

internal class ToggleSkinfoldsSetAction(
    private val sets: SkinfoldsTrackerSets,
    private val activity: MainActivity,
) : (Boolean) -> Unit {

    override operator fun invoke(checked: Boolean) {
        TrackerScreens.updateSkinfoldsSettings(
            activity = activity,
            sets = sets.copy(
                set4 = checked
            )
        )
    }
}
