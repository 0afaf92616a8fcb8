/*
 * Note setter for the weight tracker settings. It copies the held sets with the second of fifteen
 * components replaced by the received note. The copy goes to TrackerScreens.setWeightSettings, not
 * to the updateWeightSettings call used by the weight toggle.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.WeightTrackerSets

internal class WeightNoteSetter(
    private val sets: WeightTrackerSets,
    private val activity: MainActivity
) : Lambda<Unit>(1), Function1<String?, Unit> {
    /**
     * A null note is placed in the copy as is. Each call starts from the sets captured at
     * construction.
     */
    override fun invoke(note: String?) {
        // Copy that replaces only the second setting
        val updatedSets = sets.copy(
            sets.component1(),
            note,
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
            sets.component14(),
            sets.component15()
        )
        TrackerScreens.setWeightSettings(activity, updatedSets)
    }
}
