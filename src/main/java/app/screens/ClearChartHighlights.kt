package app.screens

import app.chart.BaseChartHelper

/**
 * Event handler that ignores its argument and drops all chart highlights.
 */
private data class ClearChartHighlights(
    private val model: BaseChartHelper
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        model.clearHighlights()
    }
}
