package app.screens

import android.content.Context
import app.chart.BaseChartHelper
import com.github.mikephil.charting.charts.BarChart

/**
 * Returns the helper's barChart as the view for the given Context. The Context itself is ignored.
 */
internal class ResolveContextValueAction(
    private val source: BaseChartHelper,
) : (Context) -> BarChart {

    override operator fun invoke(context: Context): BarChart {
        return source.barChart
    }
}
