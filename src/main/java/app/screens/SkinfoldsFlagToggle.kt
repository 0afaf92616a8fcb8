/*
 * Skinfolds settings toggle for the tenth of thirteen components. It copies the held sets with
 * that position set to the received value and sends the copy to
 * TrackerScreens.updateSkinfoldsSettings.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.SkinfoldsTrackerSets

internal class SkinfoldsFlagToggle(private val sets: SkinfoldsTrackerSets, private val activity: MainActivity) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * The other twelve components are copied unchanged, in their original order. Swapping value
     * with a neighbouring argument would update the wrong setting.
     */
    override fun invoke(value: Boolean) {
        // Create a new settings object with updated value
        val newSets = sets.copy(
            sets.component1(),
            sets.component2(),
            sets.component3(),
            sets.component4(),
            sets.component5(),
            sets.component6(),
            sets.component7(),
            sets.component8(),
            sets.component9(),
            value,
            sets.component11(),
            sets.component12(),
            sets.component13()
        )

        // Call the update function
        TrackerScreens.updateSkinfoldsSettings(activity, newSets)
    }
}
