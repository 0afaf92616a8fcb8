/*
 * Copies a chosen activity type into the shared CpfcParams when invoked.
 */
package app.screens

import ru.mellerex.foodie.data.CpfcParams

class ActivityTypeUpdater(private val params: CpfcParams) : Function1<Int, Unit> {
    override fun invoke(activityType: Int) {
        params.activityType = activityType
    }
}
