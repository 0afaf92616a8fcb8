/*
 * Skinfolds settings toggle for the eighth of thirteen components. The copy with the new value
 * goes to TrackerScreens.updateSkinfoldsSettings, and the held sets object stays as it was.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.SkinfoldsTrackerSets

internal class SkinfoldsSetToggle2(
    private val sets: SkinfoldsTrackerSets,
    private val activity: MainActivity
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * Every call copies from the same captured sets, so earlier toggles are not included.
     */
    override fun invoke(enabled: Boolean) {
        // Copy that replaces only the eighth setting
        val updatedSets = sets.copy(
            sets.component1(),
            sets.component2(),
            sets.component3(),
            sets.component4(),
            sets.component5(),
            sets.component6(),
            sets.component7(),
            enabled,
            sets.component9(),
            sets.component10(),
            sets.component11(),
            sets.component12(),
            sets.component13()
        )
        TrackerScreens.updateSkinfoldsSettings(activity, updatedSets)
    }
}
