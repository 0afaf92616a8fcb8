/*
 * Click handler that ignores the clicked LineChart and clears bar highlights through the shared
 * chart helper.
 */
package app.screens

import app.chart.BaseChartHelper
import com.github.mikephil.charting.charts.LineChart

class DismissClickHandler(private val settings: BaseChartHelper) : (LineChart) -> Unit {
    override fun invoke(thisRef: LineChart) {
        settings.clearHighlightsBar()
    }
}
