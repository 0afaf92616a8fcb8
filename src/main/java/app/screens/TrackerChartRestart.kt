/*
 * Composable content that calls showTrackerChart with the chart, index, screen data and modifier
 * held at construction; the modifier may be null and is passed through unchanged.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.chart.BaseChartHelper
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData

private data class TrackerChartRestart(
    val activity: MainActivity,
    val chart: BaseChartHelper,
    val chartIndex: Int,
    val data: ScreenData,
    val modifier: Modifier?
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        TrackerScreens.showTrackerChart(activity,
            chart, chartIndex, data, modifier)
    }

}
