/*
 * Records the chosen report type in IdealMaleParams and in a Compose state, and both writes happen
 * on each call.
 */
package app.screens

import androidx.compose.runtime.MutableState
import ru.mellerex.foodie.data.IdealMaleParams

class IdealMaleReportUpdater(
    private val params: IdealMaleParams,
    private val holder: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(reportType: Int) {
        params.reportType = reportType
        holder.value = reportType
    }
}
