/*
 * Switch callback that saves the captured skinfolds settings with isOptionEnabled replaced by the
 * new value. Other fields keep their captured values.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.SkinfoldsTrackerSets

internal class SkinfoldsOptionToggle(
    private val sets: SkinfoldsTrackerSets,
    private val activity: MainActivity
) : Function1<Boolean, Unit> {

    override fun invoke(it: Boolean) {
        TrackerScreens.updateSkinfoldsSettings(
            activity = activity,
            sets = sets.copy(isOptionEnabled = it)
        )
    }
}
