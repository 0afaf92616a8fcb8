/*
 * Skinfolds settings toggle that copies the held sets with the ninth of thirteen components
 * replaced by the received boolean. It then hands the copy to
 * TrackerScreens.updateSkinfoldsSettings.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.SkinfoldsTrackerSets

internal class SkinfoldsExtraToggle(
    private val sets: SkinfoldsTrackerSets,
    private val activity: MainActivity
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * Each call copies from the sets captured at construction, not from the last update.
     */
    override fun invoke(enabled: Boolean) {
        // Copy that replaces only the ninth setting
        val updatedSets = sets.copy(
            sets.component1(), sets.component2(), sets.component3(), sets.component4(), sets.component5(),
            sets.component6(), sets.component7(), sets.component8(), enabled, sets.component10(),
            sets.component11(), sets.component12(), sets.component13()
        )
        TrackerScreens.updateSkinfoldsSettings(activity, updatedSets)
    }
}
