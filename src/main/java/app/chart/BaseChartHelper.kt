/*
 * Builds one line chart and one bar chart for an activity, styles them, and keeps their highlights
 * in step. The line chart shows currency values on the left axis and percentages on the right,
 * with dates on the x axis. The bar chart shows signed percentages. Selecting a bar highlights the
 * entry at the same index in the last line data set, and selecting an entry of that last data set
 * highlights the bar at the same index in bar data set 0. Any other selection clears the other
 * chart's highlight. Both charts are set up from init.
 */
package app.chart

import app.action.formatHeight
import app.action.LengthUnits.selectedIndex as getLengthUnits
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.Utils
import app.main.screens.resolveColor
import java.util.Date
import kotlin.math.absoluteValue
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.TrackerBars

abstract class BaseChartHelper(val activity: MainActivity) {
    var tracker: TrackerBars? = null
    val lineChart = LineChart(activity)
    val barChart = BarChart(activity)
    /**
     * Returns (title, description) for the line marker. The title is the entry's y, shown as a
     * percentage when its data set uses the right axis and as currency otherwise. It is empty when
     * there is no entry or no matching data set.
     */
    val lineTooltipFormatter: (Entry?, Highlight?) -> Pair<String, String> = { entry: Entry?, highlight: Highlight? ->
        val lineDataSet = if (highlight != null) {
            (lineChart.data as LineData).getDataSetByIndex(highlight.dataSetIndex) as? LineDataSet
        } else {
            null
        }
        Pair(
            when {
                entry != null && lineDataSet != null -> if (lineDataSet.axisDependency == YAxis.AxisDependency.RIGHT) {
                    percentLabelFormatter(entry.y)
                }else {
                    val value = entry.y
                    getCurrencyFormatter()(value)
                }
                else -> ""
            },
            lineDataSet?.label.let {
                if (it.isNullOrBlank()) ""
                else {
                    val diffTitle = if (entry != null && lineDataSet != null) {
                        // indexOf matches by equality. A missing entry (-1) and the first entry
                        // (0) both give a difference of 0f, so neither gets a change suffix.
                        val index = lineDataSet.values.indexOf(entry)
                        val previousValue = if (index > 0) {
                            (entry.y.toBigDecimal() - lineDataSet.getEntryForIndex(index - 1).y.toBigDecimal()).toFloat()
                        } else {
                            0f
                        }
                        // The sign picks the "-" or "+" prefix, and the magnitude uses the title's
                        // formatter. For example, a left-axis drop from 12.5 to 10 reads ": -"
                        // followed by 2.5 as currency. Zero gives no suffix.
                        when (previousValue.compareTo(0f)) {
                            -1 -> {
                                if(lineDataSet.axisDependency == YAxis.AxisDependency.RIGHT) ": -${percentLabelFormatter(previousValue.absoluteValue)}"
                                else ": -${getCurrencyFormatter()(previousValue.absoluteValue)}"
                            }
                            1 -> {
                                if(lineDataSet.axisDependency == YAxis.AxisDependency.RIGHT) ": +${percentLabelFormatter(previousValue.absoluteValue)}"
                                else ": +${getCurrencyFormatter()(previousValue.absoluteValue)}"
                            }
                            else -> ""
                        }
                    } else ""
                    buildString {
                        append(it)
                        append(diffTitle)
                        append("\n")
                        // Entry x is read as epoch milliseconds. A null entry falls back to
                        // Date(0).
                        append(activity.dateFormatMedium.format(Date(entry?.x?.toLong() ?: 0)))
                        append("\n")
                        append(activity.timeFormat.format(Date(entry?.x?.toLong() ?: 0)))
                    }
                }
            }
        )
    }
    /**
     * Returns (title, description) for the bar marker. formatPercent drops the sign, so it is
     * added here; zero shows the short "stable" string instead.
     */
    val barTooltipFormatter: (Entry?, Highlight?) -> Pair<String, String> = { entry: Entry?, highlight: Highlight? ->
        val entries = if (entry != null && highlight != null) {
            (barChart.data as BarData).getDataSetByIndex(highlight.dataSetIndex) as? BarDataSet
        } else {
            null
        }

        val title = when {
            entry != null -> {
                val value = entry.y
                when (value.compareTo(0f)) {
                    -1 -> "-${formatPercent(value)}"
                    1 -> "+${formatPercent(value)}"
                    else -> activity.getString(R.string.tracking_actions_stable_short)
                }
            }
            else -> ""
        }

        val description = when {
            entry != null && entries != null -> {
                val entryIndex = entries.values.indexOf(entry)
                // If the entry is not found in its data set, the description is null and ends up
                // as an empty string.
                if (entryIndex == -1) null
                else {
                    // The date comes from the entry at the same index in the last line data set,
                    // not from the bar's own x. This requires that line set to have at least as
                    // many entries as the bar set.
                    val goalVals = getLastDataSetIndex()
                        ?.let { (lineChart.data as LineData).getDataSetByIndex(it) } as? LineDataSet
                    goalVals?.values?.get(entryIndex)?.x?.toLong()
                }
            }
            else -> null
        }?.let {
            val date = Date(it)
            activity.dateFormatMedium.format(date) + "\n" + activity.timeFormat.format(date)
        } ?: ""

        Pair(title, description)
    }
    /**
     * Formats an x value as a medium date, reading it as epoch milliseconds.
     */
    val dateLabelFormatter: (Float) -> String = { value: Float ->
        activity.dateFormatMedium.format(Date(value.toLong()))
    }
    /**
     * Formats a value through formatHeight with the activity's currently selected length-unit
     * index and numberFormat1.
     */
    val currencyLabelFormatter: (Float) -> String = { value: Float ->
        formatHeight(
            activity,
            getLengthUnits(activity),
            value.toBigDecimal(),
            activity.numberFormat1
        )
    }
    /**
     * Keeps the sign of the value, unlike formatPercent, which formats the absolute value.
     */
    val percentLabelFormatter: (Float) -> String = { value: Float ->
        activity.numberFormatPercent.format(value)
    }

    /**
     * This runs after the formatter properties above are initialized, because the setup methods
     * hand those formatters to markers and axes.
     */
    init {
        setupLineChart()
        setupBarChart()
    }

    /**
     * The single-argument highlightValue(null) clears a highlight without notifying the chart's
     * selection listener.
     */
    open fun clearHighlights() {
        lineChart.highlightValue(null)
        barChart.highlightValue(null)
    }
    open fun clearHighlightsBar() {
        lineChart.highlightValue(null)
        barChart.highlightValue(null)
    }
    /**
     * Used by the left-axis labels and the line tooltip, so an override changes both.
     */
    open fun getCurrencyFormatter(): (Float) -> String = currencyLabelFormatter
    open fun formatPercent(value: Float): String {
        return (activity.numberFormatPercent.format(value.absoluteValue))
    }

    /**
     * Collects the y minimum and maximum per axis over all line data sets and returns (left,
     * right). For example, left sets spanning [2,5] and [-1,3] give (-1,5).
     */
    fun computeAxisRanges(lineData: LineData): Pair<Pair<Float, Float>, Pair<Float, Float>> {
        var leftMin = Float.MAX_VALUE
        var rightMin = Float.MAX_VALUE
        // The maxima start at the most negative float, so a maximum made only of negative values
        // is kept.
        var leftMax = -Float.MAX_VALUE
        var rightMax = -Float.MAX_VALUE
        lineData.dataSets.forEach { dataSet ->
            if (dataSet.axisDependency == YAxis.AxisDependency.RIGHT) {
                rightMin = rightMin.coerceAtMost(dataSet.yMin)
                rightMax = rightMax.coerceAtLeast(dataSet.yMax)
            } else {
                leftMin = leftMin.coerceAtMost(dataSet.yMin)
                leftMax = leftMax.coerceAtLeast(dataSet.yMax)
            }
        }
        // With no right-axis data sets, the right range falls back to 0..1. The left range gets no
        // fallback and keeps its MAX_VALUE sentinels.
        if (rightMin == Float.MAX_VALUE) {
            rightMin = 0f
        }
        if (rightMax == -Float.MAX_VALUE) {
            rightMax = 1f
        }
        return Pair(
            first = Pair(leftMin, leftMax),
            second = Pair(rightMin, rightMax)
        )
    }

    /**
     * Returns null when the chart has no data, and -1 when the data has no data sets.
     */
    open fun getLastDataSetIndex(): Int? {
        return (lineChart.data as LineData?)?.dataSetCount?.minus(1)
    }

    open fun setupBarChart() {
        with(barChart) {
            setHardwareAccelerationEnabled(true)
            setDoubleTapToZoomEnabled(false)
            description.text = ""
            setNoDataText(activity.getString(R.string.no_data_in_chart_label))
            setNoDataTextColor(activity.resolveColor(R.color.chartNoData))

            legend.isEnabled = false

            setFitBars(true)
            // The marker's text comes from barTooltipFormatter.
            marker = ChartMarkerView(context, barTooltipFormatter)

            // Both y axes lose their grid and labels; only the axis line stays, in the hole color.
            styleAxis(this@BaseChartHelper, axisRight)
            styleAxis(this@BaseChartHelper, axisLeft)
            // The bar chart draws no x axis at all.
            with(xAxis) { isEnabled = false }

            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                    // Maps the selected bar's index in bar data set 0 to the same index in the
                    // last line data set.
                    val dataIndex = if (entry != null && highlight != null) {
                        val barDataSet = (barChart.data as BarData?)?.getDataSetByIndex(0) as? BarDataSet
                        val lineDataSetIndex = barDataSet?.values?.indexOf(entry)
                        val maxLineDataSetIndex = getLastDataSetIndex()
                        if (lineDataSetIndex != null && lineDataSetIndex != -1 && maxLineDataSetIndex != null) {
                            val lineDataSet = (lineChart.data as LineData?)?.getDataSetByIndex(maxLineDataSetIndex)
                            val entry = lineDataSet?.getEntryForIndex(lineDataSetIndex)
                            if (entry != null) {
                                // Passing false as the last argument keeps the line chart's
                                // listener from firing, so the two charts do not echo highlights
                                // back and forth.
                                lineChart.highlightValue(
                                    entry.x,
                                    entry.y,
                                    maxLineDataSetIndex,
                                    false
                                )
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }

                    // Any failed mapping (no entry, missing data, index -1) clears the line
                    // chart's highlight.
                    if (!dataIndex) {
                        lineChart.highlightValue(null)
                    }
                }

                override fun onNothingSelected() {
                    lineChart.highlightValue(null)
                }
            })
        }
    }

    open fun setupLineChart() {
        with(lineChart) {
            setHardwareAccelerationEnabled(true)
            setDoubleTapToZoomEnabled(false)
            description.text = ""
            setNoDataText(activity.getString(R.string.no_data_in_chart_label))
            setNoDataTextColor(activity.resolveColor(R.color.chartNoData))

            legend.isEnabled = false

            // The marker's text comes from lineTooltipFormatter.
            marker = ChartMarkerView(context, lineTooltipFormatter)

            styleLineAxis(axisLeft)
            with(axisLeft) {
                // Granularity is the smallest step between axis labels: 0.01 here and 0.001 on the
                // right axis.
                setGranularity(0.01f)
                // Override default colors
                textColor =
                    activity.resolveColor(R.color.primary)
                valueFormatter = object : ValueFormatter() { override fun getAxisLabel(value: Float, axis: AxisBase?) = getCurrencyFormatter()(value) }
            }

            styleLineAxis(axisRight)
            with(axisRight) {
                setGranularity(0.001f)
                textColor =
                    activity.resolveColor(R.color.secondary)
                valueFormatter = object : ValueFormatter() { override fun getAxisLabel(value: Float, axis: AxisBase?) = percentLabelFormatter(value) }
            }

            with(xAxis) {
                position = XAxis.XAxisPosition.BOTTOM
                // No grid
                setDrawGridLines(false)
                // force=true draws exactly two x labels, at the axis ends.
                setLabelCount(2, true)
                // Color
                textColor =
                    activity.resolveColor(R.color.chartX)
                valueFormatter = object : ValueFormatter() { override fun getAxisLabel(value: Float, axis: AxisBase?) = dateLabelFormatter(value) }
            }

            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                    val dataIndex = if (entry != null && highlight != null) {
                        val lineDataSetIndex = highlight.dataSetIndex
                        val maxLineDataSetIndex = getLastDataSetIndex()
                        // Only selections in the last data set are mirrored to the bars.
                        // Selections in any other set clear the bar highlight.
                        if (maxLineDataSetIndex != null && lineDataSetIndex == maxLineDataSetIndex) {
                            val lineDataSet = (lineChart.data as LineData?)?.getDataSetByIndex(
                                highlight.dataSetIndex
                            ) as? LineDataSet
                            val xValIndex = lineDataSet?.values?.indexOf(entry)
                            if (xValIndex != null && xValIndex != -1) {
                                val barDataSet = (barChart.data as BarData?)?.getDataSetByIndex(0) as? BarDataSet
                                val entry = barDataSet?.getEntryForIndex(xValIndex) as BarEntry?
                                if (entry != null) {
                                    // Passing false as the last argument keeps the bar chart's
                                    // listener from firing back into this one.
                                    barChart.highlightValue(
                                        entry.x,
                                        entry.y,
                                        0,
                                        false
                                    )
                                    true
                                } else {
                                    false
                                }
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }

                    if (!dataIndex) {
                        barChart.highlightValue(null)
                    }
                }

                override fun onNothingSelected() {
                    barChart.highlightValue(null)
                }
            })
        }
    }

    /**
     * Needs a non-empty list, because last() and first() throw on an empty one. When there are at
     * least two points spanning more than a day, the library picks the range. Otherwise the axis
     * spans from one day before the last x to half a day after it. For example, a single entry at
     * T gives T−86,400,000 to T+43,200,000.
     */
    fun updateXAxis(dataCollection: List<Entry>) {
        lineChart.xAxis.apply {
            if (dataCollection.size > 1 && dataCollection.last().x - dataCollection.first().x > ONE_DAY_MILLIS) {
                resetAxisMinimum()
                resetAxisMaximum()
            } else {
                setAxisMinimum(dataCollection.last().x - ONE_DAY_MILLIS)
                setAxisMaximum(
                    if (dataCollection.size < 2) dataCollection.first().x
                    else dataCollection.last().x
                )
                // Reads back the maximum that was just set and extends it by half a day, leaving
                // room to the right of the last point.
                setAxisMaximum(axisMaximum + ONE_DAY_MILLIS / 2)
            }

        }
    }

    companion object {
        /**
         * One day in milliseconds, as a Float to match Entry.x.
         */
        private const val ONE_DAY_MILLIS = 8.64E7f

        /**
         * Takes the helper only to reach its activity for resolving the axis-line color.
         */
        fun styleAxis(helper: BaseChartHelper, axis: YAxis) {
            with(axis) {
                // No grid
                setDrawGridLines(false)
                // No text
                setDrawLabels(false)
                axisLineColor = helper.activity.resolveColor(R.color.chartHole)
                setDrawTopYLabelEntry(true)
            }
        }

        /**
         * Requests about three y labels without forcing them, hides the axis line, and offsets the
         * labels 8dp from the chart.
         */
        fun styleLineAxis(axis: YAxis) {
            with(axis) {
                setDrawAxisLine(false)
                setDrawLimitLinesBehindData(true)
                setLabelCount(3, false)
                xOffset = Utils.convertDpToPixel(8f)
            }
        }
    }
}
