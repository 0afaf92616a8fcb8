/*
 * Builds and refreshes two MPAndroidChart views for skinfold tracking: a bar chart of per-entry
 * changes and a line chart of individual fold measurements plus body fat. Both rebuild methods
 * read the current tracker data from the activity's uiModel. They compare it with the last objects
 * they drew and return early when nothing changed, so they can be called repeatedly. Bars are
 * coloured and labelled by the sign of their y value. Lines come from a fixed list of folds
 * filtered by the profile's show flags, and the fat line, when shown, goes last with its position
 * kept in fatIndex, which getLastDataSetIndex returns.
 */
package app.chart

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.SkinfoldsTrackerData
import ru.mellerex.foodie.data.SkinfoldsTrackerSets
import app.main.screens.resolveColor

class SkinfoldsChartFragment(activity: MainActivity) : BaseChartHelper(activity) {

    /**
     * Last settings and data drawn by clearHighlightsBar, compared with the current ones so an
     * unchanged line chart is not rebuilt.
     */
    private var trackerSettings: SkinfoldsTrackerSets? = null
    private var trackerData: SkinfoldsTrackerData? = null
    /**
     * Position of the fat data set in the line chart's list of data sets, or null when fat is
     * hidden.
     */
    private var fatIndex: Int? = null

    /**
     * Non-zero changes get a signed percent; a zero change gets the stable text unless the entry
     * is at index 0 or not found (index -1), which get the first text, so y = 0 at index 2 reads
     * as stable.
     */
    private val labelFormatter: (BarEntry) -> String = { entry ->
        val index = activity.uiModel.skinfoldsTrackerData.bars.variations.indexOf(entry)
        val value = formatPercent(entry.y)

        when (entry.y.compareTo(0f)) {
            -1 -> "-$value"
            1 -> "+$value"
            else -> activity.getString(
                if (index > 0) R.string.tracking_actions_stable_short
                else R.string.tracking_actions_first_short
            )
        }
    }

    override fun getLastDataSetIndex(): Int? = fatIndex

    override fun setupLineChart() {
        // The base setup runs first, so these axis colours are applied after it.
        super.setupLineChart()

        lineChart.axisLeft.textColor = activity.resolveColor(R.color.valueFat)
        lineChart.axisRight.textColor = activity.resolveColor(R.color.primaryDark)
    }

    override fun clearHighlights() {
        val bars = activity.uiModel.skinfoldsTrackerData.bars
        // If the bars object equals the one last drawn, nothing is rebuilt and the chart is not
        // invalidated.
        if (tracker == bars)
            return

        tracker = bars

        super.clearHighlights()

        val variations = bars.variations

        if (variations.isNotEmpty()) {
            // For example, y values -1.2, 0 and 0.5 give the down, stable and up colours in that
            // order.
            val colors = variations.map { entry ->
                activity.resolveColor(when (entry.y.compareTo(0f)) {
                    -1 -> R.color.valueDown
                    1 -> R.color.valueUp
                    else -> R.color.valueStable
                })
            }

            val barDataSet = BarDataSet(variations, "").apply {
                highLightColor = activity.resolveColor(R.color.chartLabelsBack)

                // Bars are coloured one by one from the sign of y, so colors stays the same length
                // as variations and in the same order.
                setColors(colors)
                setValueTextColors(colors)

                valueTextSize = 12f

                valueFormatter = object : ValueFormatter() {
                    override fun getBarLabel(c: BarEntry) = labelFormatter(c) ?: ""
                }
            }

            // Replaces any previous bar data with this single data set.
            barChart.data = BarData(barDataSet)
        }
        else if (barChart.data != null) {
            // With no variations, old bars are dropped so stale values are not shown; if there was
            // no data, nothing changes.
            barChart.data = null
        }

        // Redraws after every rebuild, including when the data was cleared.
        barChart.invalidate()
    }

    override fun clearHighlightsBar() {
        val settings = activity.uiModel.profile.settings.skinfoldsTracker
        val data = activity.uiModel.skinfoldsTrackerData
        // Returns early only when both settings and data equal the cached ones; a change in either
        // rebuilds the chart.
        if (trackerSettings == settings && trackerData == data)
            return

        trackerSettings = settings
        trackerData = data

        super.clearHighlightsBar()

        val dataModel = data.lines

        // The whole line chart depends on the dummy entries: with none, no fold or fat line is
        // drawn even if their lists have entries.
        if (dataModel.dummy.isNotEmpty()) {
            val lines = mutableListOf<LineDataSet>()

            // Entries of this line carry their label text as data
            val dummy = LineDataSet(dataModel.dummy, "").apply {
                color = activity.resolveColor(R.color.chartValueDummy)
                setDrawCircles(false)

                valueTextSize = 18f

                valueFormatter = object : ValueFormatter() {
                    override fun getPointLabel(j: Entry?) = j?.data as? String ?: ""
                }

                // This set is never highlighted, so highlights fall only on the fold and fat
                // lines.
                isHighlightEnabled = false
            }

            // The dummy line goes in first, at index 0, ahead of every fold line.
            lines.add(dummy)

            // Each triple holds the line colour, the entries and the label string resource; the
            // order of the checks below is the order of the lines in the data set list.
            val folds = mutableListOf<Triple<Int, List<Entry>, Int?>>()

            if (settings.showChest) {
                folds.add(Triple(R.color.chartValueFoldChest, dataModel.chest, R.string.calc_chest_hint))
            }
            if (settings.showBiceps) {
                folds.add(Triple(R.color.chartValueFoldArms, dataModel.biceps, R.string.calc_biceps_hint))
            }
            if (settings.showAxilla) {
                folds.add(Triple(R.color.chartValueFoldBody, dataModel.axilla, R.string.calc_axilla_hint))
            }
            if (settings.showAbdomen) {
                folds.add(Triple(R.color.chartValueFoldAbdomen, dataModel.abdomen, R.string.calc_abdomen_hint))
            }
            if (settings.showSuprailiac) {
                folds.add(Triple(R.color.chartValueFoldSuprailiac, dataModel.suprailiac, R.string.calc_suprailiac_hint))
            }
            if (settings.showThigh) {
                folds.add(Triple(R.color.chartValueFoldLegs, dataModel.thigh, R.string.calc_thigh_hint))
            }
            if (settings.showCalf) {
                // Calf shares the legs colour with thigh, just as axilla, subscapular and
                // lowerback share the body colour and biceps and triceps the arms colour.
                folds.add(Triple(R.color.chartValueFoldLegs, dataModel.calf, R.string.calc_calf_hint))
            }
            if (settings.showSubscapular) {
                folds.add(Triple(R.color.chartValueFoldBody, dataModel.subscapular, R.string.calc_subscapular_hint))
            }
            if (settings.showTriceps) {
                folds.add(Triple(R.color.chartValueFoldArms, dataModel.triceps, R.string.calc_triceps_hint))
            }
            if (settings.showLowerback) {
                folds.add(Triple(R.color.chartValueFoldBody, dataModel.lowerback, R.string.calc_lowerback_hint))
            }

            for (values in folds) {
                // A shown fold with no entries adds no line and takes no index in lines.
                if (values.second.isEmpty())
                    continue

                val lineDataSet = LineDataSet(values.second, values.third?.let { activity.getString(it) } ?: "").apply {
                    color = activity.resolveColor(values.first)
                    circleRadius = 4.5f
                    lineWidth = 2f
                    setCircleColor(activity.resolveColor(values.first))
                    circleHoleColor = activity.resolveColor(R.color.chartHole)
                    setDrawValues(false)
                    setDrawHorizontalHighlightIndicator(false)
                    highLightColor = activity.resolveColor(R.color.secondary)
                    highlightLineWidth = 2.5f
                }

                lines.add(lineDataSet)
            }

            // Fat is added last, so its index is lines.lastIndex right after the add; with dummy,
            // chest and thigh lines already present, fatIndex becomes 3.
            if (settings.showFat) {
                LineDataSet(dataModel.fat, activity.getString(R.string.calc_fat_hint)).apply {
                    color = activity.resolveColor(R.color.valueFat)
                    circleRadius = 6.5f
                    lineWidth = 3f
                    setCircleColor(activity.resolveColor(R.color.valueFat))
                    circleHoleColor = activity.resolveColor(R.color.chartHole)
                    setDrawValues(false)
                    setDrawHorizontalHighlightIndicator(false)
                    highLightColor = activity.resolveColor(R.color.primary)
                    highlightLineWidth = 3.5f
                    // Dashes of length 50 separated by gaps of 25, with no offset.
                    enableDashedLine(50f, 25f, 0f)
                    // Plotted against the right axis, whose range is padded below.
                    axisDependency = YAxis.AxisDependency.RIGHT
                }.let { lineDataSet ->
                    lines.add(lineDataSet)
                    fatIndex = lines.lastIndex
                }
            }
            else {
                fatIndex = null
            }

            val lineData = LineData(lines.toList())

            // Only the right-axis range is used; the left range from computeAxisRanges is
            // discarded.
            val (_, yAxisRightRange) = computeAxisRanges(lineData)

            // Pad the right axis range slightly
            yAxisRightRange.run {
                val yAxisRightMin = first.toFloat()
                val yAxisRightMax = second.toFloat()

                val axis = lineChart.axisRight

                // Scales the range out by 3 percent at each end, so a range of 10 to 20 becomes
                // 9.7 to 20.6.
                axis.setAxisMaximum(yAxisRightMax * 1.03f)
                axis.setAxisMinimum(yAxisRightMin * 0.97f)
            }

            // The x axis is set from the dummy entries before the data is attached.
            updateXAxis(dataModel.dummy);

            lineChart.data = lineData
        }
        else if (lineChart.data != null) {
            // As with the bars, stale line data is dropped when there are no dummy entries.
            lineChart.data = null
        }

        lineChart.invalidate()
    }
}
