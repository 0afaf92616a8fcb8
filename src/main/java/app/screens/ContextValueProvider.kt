/*
 * Chart provider that ignores the Context it receives and returns the LineChart held by the given
 * chart helper.
 */
package app.screens

import android.content.Context
import app.chart.BaseChartHelper
import com.github.mikephil.charting.charts.LineChart

class ContextValueProvider(private val settings: BaseChartHelper) : (Context) -> LineChart {
    override fun invoke(thisRef: Context): LineChart = settings.lineChart
}
