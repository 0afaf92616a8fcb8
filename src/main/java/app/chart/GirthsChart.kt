/*
 * GirthsChart fills a bar chart and a line chart from the girth tracker data held in the
 * activity's UI model. The bar chart shows variations colored by their sign, and the line chart
 * shows the measurement lines enabled in the girth tracker settings, plus an optional dashed fat
 * line on the right axis. Each rebuild method compares its inputs with cached values and returns
 * early when they are equal. Otherwise it updates the cache, calls the base method, replaces or
 * clears the chart data and invalidates the chart. The index of the fat data set is kept in
 * fatValue and reported by getLastDataSetIndex.
 */
package app.chart

import app.main.screens.resolveColor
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
import ru.mellerex.foodie.data.GirthsTrackerData
import ru.mellerex.foodie.data.GirthsTrackerSets

class GirthsChart(activity: MainActivity) : BaseChartHelper(activity) {
    override fun clearHighlights() {
        val girthsTrackerData = activity.uiModel.girthsTrackerData.bars
        // Equal bars mean the bar chart already matches, so nothing is rebuilt or redrawn.
        if (tracker == girthsTrackerData) {
            return
        }

        // The cache is set before the base call, so it already holds the new bars when
        // super.clearHighlights runs.
        tracker = girthsTrackerData
        super.clearHighlights()

        val variations = girthsTrackerData.variations

        if (variations.isNotEmpty()) {
            // Colors follow the variations index by index: y = -0.5 gives valueDown, y = 0 gives
            // valueStable and y = 1.2 gives valueUp.
            val colors = variations.map { entry -> when (entry.y.compareTo(0f)) {
                -1 -> R.color.valueDown
                1 -> R.color.valueUp
                else -> R.color.valueStable
            }.let {
                activity.resolveColor(it)
            }}

            // The data set has an empty label.
            val dataSet = BarDataSet(variations, "")
            dataSet.highLightColor = activity.resolveColor(R.color.chartLabelsBack)
            dataSet.apply {
                setColors(colors)
                setValueTextColors(colors)
                valueTextSize = 12f
            }

            // Each bar label comes from labelFormatter, and a null result becomes an empty label.
            dataSet.valueFormatter = object: ValueFormatter() {
                override fun getBarLabel(barEntry: BarEntry): String {
                    return labelFormatter(barEntry) ?: ""
                }
            }

            barChart.data = BarData(dataSet)
        } else if (barChart.data != null) {
            barChart.data = null
        }

        // Runs on every path past the early return, including when the data was just cleared.
        barChart.invalidate()
    }

    /**
     * A nonzero y gets a "+" or "-" sign prefix before formatPercent(y). A zero y gets a text
     * label chosen by the entry's position in variations: index 0 or a missing entry (-1) gives
     * the first label, and index 2 gives the stable label.
     */
    private val labelFormatter: (BarEntry) -> String? = { entry ->
        val index = activity.uiModel.girthsTrackerData.bars.variations.indexOf(entry)

        val value = formatPercent(entry.y)

        val sign = when (entry.y.compareTo(0f)) {
            1 -> "+"
            -1 -> "-"
            else -> null
        }

        sign?.let { "$it$value" } ?: activity.run {
            when {
                index > 0 -> R.string.tracking_actions_stable_short
                else -> R.string.tracking_actions_first_short
            }
        }.let { textRes -> activity.getString(textRes) }
    }

    /**
     * These cache the inputs of the last line chart build. The line chart is rebuilt when either
     * one changes.
     */
    private var lastSettings: GirthsTrackerSets? = null
    private var lastData: GirthsTrackerData? = null

    override fun clearHighlightsBar() {
        val settings = activity.uiModel.profile.settings.girthsTracker
        val data = activity.uiModel.girthsTrackerData

        // Both the settings and the data must be equal to skip the rebuild.
        if (lastSettings == settings && lastData == data) {
            return
        }

        lastSettings = settings
        lastData = data

        super.clearHighlightsBar()

        val lines = data.lines

        // The dummy series gates the whole line chart. If it is empty, the chart is cleared even
        // when the measurement lines hold entries.
        if (lines.dummy.isNotEmpty()) {
            val dataSetArray = mutableListOf<LineDataSet>()

            // The dummy set is added first, so it always sits at index 0. It draws only its text
            // labels and has no circles.
            LineDataSet(lines.dummy, "").also { dataSet ->
                dataSet.color = activity.resolveColor(R.color.chartValueDummy)
                dataSet.setDrawCircles(false)
                dataSet.valueTextSize = 18f
                dataSet.valueFormatter = object: ValueFormatter() {
                    // Dummy points carry their label in the entry's data field; any entry whose data is
                    // not a String gets an empty label.
                    override fun getPointLabel(entry: Entry?): String = entry?.data as? String ?: ""
                }
                // Highlighting is disabled on the dummy set.
                dataSet.isHighlightEnabled = false
            }.also { dataSetArray.add(it) }

            // color, entries, title
            val guides = mutableListOf<Triple<Int, List<Entry>, Int?>>()

            // The order of these checks sets the order of the data sets, and so the drawing order
            // and the indices after index 0.
            if (settings.showNeck) guides += Triple(R.color.chartValueCircNeck, lines.neck, R.string.calc_neck_hint)
            if (settings.showChestMax) guides += Triple(R.color.chartValueCircBody, lines.chestMax, R.string.calc_chest_max_hint)
            if (settings.showChestTop) guides += Triple(R.color.chartValueCircBody, lines.chestTop, R.string.calc_chest_top_hint)
            if (settings.showChestBottom) guides += Triple(R.color.chartValueCircBody, lines.chestBottom, R.string.calc_chest_bottom_hint)
            if (settings.showWaist) guides += Triple(R.color.chartValueCircWaist, lines.waist, R.string.calc_waist_hint)
            if (settings.showAbdomen) guides += Triple(R.color.chartValueCircWaist, lines.abdomen, R.string.calc_abdomen_hint)
            if (settings.showButtocks) guides += Triple(R.color.chartValueCircButtocks, lines.buttocks, R.string.calc_buttocks_hint)
            if (settings.showShoulderTop) guides += Triple(R.color.chartValueCircArms, lines.shoulderTop, R.string.calc_shoulder_top_hint)
            if (settings.showShoulderMax) guides += Triple(R.color.chartValueCircArms, lines.shoulderMax, R.string.calc_shoulder_max_hint)
            if (settings.showForearmMax) guides += Triple(R.color.chartValueCircArms, lines.forearmMax, R.string.calc_forearm_max_hint)
            if (settings.showWrist) guides += Triple(R.color.chartValueCircArms, lines.wrist, R.string.calc_wrist_hint)
            if (settings.showHipTop) guides += Triple(R.color.chartValueCircLegs, lines.hipTop, R.string.calc_hip_top_hint)
            if (settings.showHipMiddle) guides += Triple(R.color.chartValueCircLegs, lines.hipMiddle, R.string.calc_hip_middle_hint)
            if (settings.showHipBottom) guides += Triple(R.color.chartValueCircLegs, lines.hipBottom, R.string.calc_hip_bottom_hint)
            if (settings.showKnee) guides += Triple(R.color.chartValueCircLegs, lines.knee, R.string.calc_knee_hint)
            if (settings.showShin) guides += Triple(R.color.chartValueCircLegs, lines.shin, R.string.calc_shin_hint)
            if (settings.showAnkle) guides += Triple(R.color.chartValueCircLegs, lines.ankle, R.string.calc_ankle_hint)

            // Enabled lines with no entries are skipped, so a set's index depends on which earlier
            // lists were non-empty.
            guides.forEach { (colorRes, mm, titleCode) ->
                if (mm.isNotEmpty()) {
                    LineDataSet(mm, titleCode?.let { activity.getString(it) } ?: "").also { dataSet ->
                        dataSet.color = activity.resolveColor(colorRes)
                        dataSet.circleRadius = 4.5f
                        dataSet.lineWidth = 2f
                        dataSet.setCircleColor(activity.resolveColor(colorRes))
                        dataSet.circleHoleColor = activity.resolveColor(R.color.chartHole)
                        dataSet.setDrawValues(false)
                        dataSet.setDrawHorizontalHighlightIndicator(false)
                        dataSet.highLightColor = activity.resolveColor(R.color.secondary)
                        dataSet.highlightLineWidth = 2.5f
                    }.also { dataSetArray.add(it) }
                }
            }

            // The fat line is added even when lines.fat is empty, as long as showFat is set.
            if (settings.showFat) {
                LineDataSet(lines.fat, activity.getString(R.string.calc_fat_hint)).also { dataSet ->
                    dataSet.color = activity.resolveColor(R.color.valueFat)
                    dataSet.circleRadius = 6.5f
                    dataSet.lineWidth = 3f
                    dataSet.setCircleColor(activity.resolveColor(R.color.valueFat))
                    dataSet.circleHoleColor = activity.resolveColor(R.color.chartHole)
                    dataSet.setDrawValues(false)
                    dataSet.setDrawHorizontalHighlightIndicator(false)
                    dataSet.highLightColor = activity.resolveColor(R.color.primary)
                    dataSet.highlightLineWidth = 3.5f
                    dataSet.enableDashedLine(50f, 25f, 0f)
                    // The fat line is tied to the right axis, whose range is set below.
                    dataSet.axisDependency = YAxis.AxisDependency.RIGHT
                }.also { dataSetArray.add(it) }

                // The fat set is appended last. For example, the dummy set, two non-empty guides
                // and the fat set give an index of 3.
                fatValue = dataSetArray.lastIndex
            } else {
                // When the fat line is off, there is no index to report.
                fatValue = null
            }

            LineData(dataSetArray.toList()).also { lineData ->
                val lineRange = computeAxisRanges(lineData)

                // Right axis gets a small margin below the minimum and above the maximum
                lineRange.second.run { first * 0.97f..second * 1.03f }.also { range ->
                    lineChart.axisRight.setAxisMaximum(range.endInclusive)
                    lineChart.axisRight.setAxisMinimum(range.start)
                }

                // The x axis is updated from the dummy entries before the new data is assigned.
                updateXAxis(lines.dummy)
                lineChart.data = lineData
            }
        } else if (lineChart.data != null) {
            // Old line data is cleared only if some is set.
            lineChart.data = null
        }

        // Runs on every path past the early return.
        lineChart.invalidate()
    }

    override fun setupLineChart() {
        // Axis text colors are set after the base setup, so they override whatever the base set.
        super.setupLineChart()
        lineChart.axisLeft.textColor = activity.resolveColor(R.color.valueFat)
        lineChart.axisRight.textColor = activity.resolveColor(R.color.primaryDark)
    }

    /**
     * Returns the fat set's index in the line data, or null when showFat was off or the last build
     * had no dummy entries.
     */
    override fun getLastDataSetIndex(): Int? = fatValue
    /**
     * This is set only by clearHighlightsBar.
     */
    private var fatValue: Int? = null
}
