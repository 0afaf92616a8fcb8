/*
 * Weight tracker toggle that copies the held sets with the fourteenth of fifteen components set to
 * the received boolean. The copy is handed to TrackerScreens.updateWeightSettings.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.WeightTrackerSets

internal class WeightSetToggle(
    private val sets: WeightTrackerSets,
    private val activity: MainActivity
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * Arguments are positional, so enabled must stay in the fourteenth slot. Every call copies
     * from the same captured sets, so earlier changes are not carried forward.
     */
    override fun invoke(enabled: Boolean) {
        // Copy that replaces only the fourteenth setting
        val updatedSets = sets.copy(
            sets.component1(),
            sets.component2(),
            sets.component3(),
            sets.component4(),
            sets.component5(),
            sets.component6(),
            sets.component7(),
            sets.component8(),
            sets.component9(),
            sets.component10(),
            sets.component11(),
            sets.component12(),
            sets.component13(),
            enabled,
            sets.component15()
        )
        TrackerScreens.updateWeightSettings(activity, updatedSets)
    }
}
