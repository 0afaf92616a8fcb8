package app.screens

import android.content.Context
import app.chart.BaseChartHelper

internal class ResolveContextValueAction(
    private val source: BaseChartHelper,
) : (Context) -> Any {

    /**
     * The context is ignored; the chart held by the helper is always returned.
     */
    override operator fun invoke(context: Context): Any {
        return source.barChart
    }
}
