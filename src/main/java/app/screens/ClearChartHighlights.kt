/*
 * Bar-chart callback that ignores the chart it receives and clears highlights on the stored
 * helper.
 */
package app.screens

import app.chart.BaseChartHelper
import com.github.mikephil.charting.charts.BarChart

internal data class ClearChartHighlights(
    private val model: BaseChartHelper
) : (BarChart) -> Unit {
    override fun invoke(it: BarChart) {
        model.clearHighlights()
    }
}
