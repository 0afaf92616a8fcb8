/*
 * Describes a screen that shows a tracker chart. Drawing hands this object to showTrackersChart on
 * the activity, and the title comes from the chart helper's concrete type.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showTrackersChart
import ru.mellerex.foodie.MainActivity

class TrackersChartScreen(val data: app.chart.BaseChartHelper, val chartType: Int) : ScreenData() {

  @Composable
  override fun Draw(activity: MainActivity) {
    activity.showTrackersChart(this)
  }

  override val title: String
      @Composable get() {
    // Picks the title by the helper's runtime class. Any helper other than the three listed falls
    // back to the generic chart title.
    return stringResource(when(data) {
      is app.chart.WeightTrackerChart -> ru.mellerex.foodie.R.string.tracking_weight_title
      is app.chart.GirthsChart -> ru.mellerex.foodie.R.string.tracking_girths_title
      is app.chart.SkinfoldsChartFragment -> ru.mellerex.foodie.R.string.tracking_skinfolds_title
      else -> ru.mellerex.foodie.R.string.tracking_chart_title
    })
  }

}
