package app.screens

import android.content.Context
import app.chart.BaseChartHelper

/**
 * Supplies the chart held by the helper for any context; the context argument is ignored.
 */
class ContextValueProvider(private val settings: BaseChartHelper) : (Context) -> Any {
    override fun invoke(thisRef: Context): Any = settings.chart
}
