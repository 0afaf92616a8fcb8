package app.screens

import app.chart.BaseChartHelper

/**
 * Any click event clears highlighted bars on the chart; the event itself is ignored.
 */
class DismissClickHandler(private val settings: BaseChartHelper) : (l4.d_2) -> Unit {
    override fun invoke(thisRef: l4.d_2) {
        settings.clearHighlightsBar()
    }
}
