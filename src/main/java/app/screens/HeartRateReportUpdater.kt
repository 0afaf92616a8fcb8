/*
 * Records the chosen report type both in HeartRateParams and in a Compose state, so readers of
 * that state recompose.
 */
package app.screens

import androidx.compose.runtime.MutableState
import ru.mellerex.foodie.data.HeartRateParams

class HeartRateReportUpdater(
    private val params: HeartRateParams,
    private val holder: MutableState<Int>
) : Function1<Int, Unit> {
    override fun invoke(reportType: Int) {
        params.reportType = reportType
        holder.value = reportType
    }
}
