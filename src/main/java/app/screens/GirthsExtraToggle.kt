/*
 * Toggle callback for the girths tracker settings. It builds a copy of the held sets with the
 * thirteenth component replaced by the new value and passes that copy to
 * TrackerScreens.updateGirthsSettings. The held sets reference never changes, so every call starts
 * from the snapshot captured at construction.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

internal class GirthsExtraToggle(
    private val sets: GirthsTrackerSets,
    private val activity: MainActivity
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    /**
     * All twenty components are passed by position, so their order must match the copy signature.
     * One shifted argument would swap settings of the same type without any error.
     */
    override fun invoke(enabled: Boolean) {
        // Copy that replaces only the thirteenth setting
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
            enabled,
            sets.component14(),
            sets.component15(),
            sets.component16(),
            sets.component17(),
            sets.component18(),
            sets.component19(),
            sets.component20()
        )
        TrackerScreens.updateGirthsSettings(activity, updatedSets)
    }
}
