package app.chart

import app.action.formatHeight
import app.action.LengthUnits.selectedIndex as getLengthUnits
import app.chart.axis.ChartAxis
import app.chart.axis.ValueAxis
import app.chart.data.BarChartData
import app.chart.data.BarChartEntry
import app.chart.data.BarEntrySet
import app.chart.data.ChartEntry
import app.chart.data.LineChartData
import app.chart.data.LineEntrySet
import app.chart.format.AxisLabelFormatter
import app.chart.highlight.ChartHighlight
import app.chart.listener.ValueSelectionListener
import app.chart.utils.ChartUtils
import app.chart.views.BarChartView
import app.chart.views.LineChartView
import app.main.screens.resolveColor
import java.util.Date
import kotlin.math.absoluteValue
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.TrackerBars

abstract class BaseChartHelper(val activity: MainActivity) {
    lateinit var tracker: TrackerBars
    val lineChart = LineChartView(activity)
    val barChart = BarChartView(activity)
    val lineTooltipFormatter: (ChartEntry?, ChartHighlight?) -> Pair<String, String> = { entry: ChartEntry?, highlight: ChartHighlight? ->
        val lineDataSet = if (highlight != null) {
            (lineChart.data as LineChartData).dataSetAt(highlight.dataSetIndex) as? LineEntrySet
        } else {
            null
        }
        Pair(
            when {
                // Right-axis sets are shown as percentages, all others with the currency
                // formatter.
                entry != null && lineDataSet != null -> if (lineDataSet.side == ValueAxis.Side.RIGHT) {
                    percentLabelFormatter(entry.yValue())
                }else {
                    val value = entry.yValue()
                    getCurrencyFormatter()(value)
                }
                else -> ""
            },
            lineDataSet?.label.let {
                if (it.isNullOrBlank()) ""
                else {
                    val diffTitle = if (entry != null && lineDataSet != null) {
                        // Locates the entry within its set to compare it with the previous point;
                        // the first point has no previous value, so its difference is zero.
                        val index = lineDataSet.values.indexOf(entry)
                        val previousValue = if (index > 0) {
                            (entry.yValue().toBigDecimal() - lineDataSet.entryAt(index - 1).yValue().toBigDecimal()).toFloat()
                        } else {
                            0f
                        }
                        // The sign is written out because both formatters receive the absolute
                        // value.
                        when (previousValue.compareTo(0f)) {
                            -1 -> {
                                if(lineDataSet.side == ValueAxis.Side.RIGHT) ": -${percentLabelFormatter(previousValue.absoluteValue)}"
                                else ": -${getCurrencyFormatter()(previousValue.absoluteValue)}"
                            }
                            1 -> {
                                if(lineDataSet.side == ValueAxis.Side.RIGHT) ": +${percentLabelFormatter(previousValue.absoluteValue)}"
                                else ": +${getCurrencyFormatter()(previousValue.absoluteValue)}"
                            }
                            else -> ""
                        }
                    } else ""
                    buildString {
                        append(it)
                        append(diffTitle)
                        append("\n")
                        // With no entry the date falls back to epoch time zero.
                        append(activity.dateFormatMedium.format(Date(entry?.xValue()?.toLong() ?: 0)))
                        append("\n")
                        append(activity.timeFormat.format(Date(entry?.xValue()?.toLong() ?: 0)))
                    }
                }
            }
        )
    }
    val barTooltipFormatter: (ChartEntry?, ChartHighlight?) -> Pair<String, String> = { entry: ChartEntry?, highlight: ChartHighlight? ->
        val entries = if (entry != null && highlight != null) {
            (barChart.data as BarChartData).dataSetAt(highlight.dataSetIndex) as? BarEntrySet
        } else {
            null
        }

        val title = when {
            entry != null -> {
                val value = entry.yValue()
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
                // The bar entry may not belong to this set; then no date is shown.
                if (entryIndex == -1) null
                else {
                    // The bar at a given index takes its date from the point at the same index in
                    // the last line set, so both charts must hold sets of equal order and length.
                    val goalVals = getLastDataSetIndex()
                        ?.let { (lineChart.data as LineChartData).dataSetAt(it) } as? LineEntrySet
                    goalVals?.values?.get(entryIndex)?.xValue()?.toLong()
                }
            }
            else -> null
        }?.let {
            val date = Date(it)
            activity.dateFormatMedium.format(date) + "\n" + activity.timeFormat.format(date)
        } ?: ""

        Pair(title, description)
    }
    val dateLabelFormatter: (Float) -> String = { value: Float ->
        activity.dateFormatMedium.format(Date(value.toLong()))
    }
    val currencyLabelFormatter: (Float) -> String = { value: Float ->
        formatHeight(
            activity,
            getLengthUnits(activity),
            value.toBigDecimal(),
            activity.numberFormat1
        )
    }
    val percentLabelFormatter: (Float) -> String = { value: Float ->
        activity.numberFormatPercent.format(value)
    }

    open fun clearHighlights() {
        lineChart.highlight(null)
        barChart.highlight(null)
    }
    open fun clearHighlightsBar() {
        lineChart.highlight(null)
        barChart.highlight(null)
    }
    open fun getCurrencyFormatter(): (Float) -> String = currencyLabelFormatter
    open fun formatPercent(value: Float): String {
        return (activity.numberFormatPercent.format(value.absoluteValue))
    }

    fun computeAxisRanges(lineData: LineChartData): Pair<Pair<Float, Float>, Pair<Float, Float>> {
        var leftMin = Float.MAX_VALUE
        var rightMin = Float.MAX_VALUE
        // Float.MIN_VALUE is the smallest positive float, not the most negative, so a maximum made
        // only of negative values stays near zero.
        var leftMax = Float.MIN_VALUE
        var rightMax = Float.MIN_VALUE
        lineData.dataSets.forEach { dataSet ->
            if (dataSet.axisSide() == ValueAxis.Side.RIGHT) {
                rightMin = rightMin.coerceAtMost(dataSet.yMin())
                rightMax = rightMax.coerceAtLeast(dataSet.yMax())
            } else {
                leftMin = leftMin.coerceAtMost(dataSet.yMin())
                leftMax = leftMax.coerceAtLeast(dataSet.yMax())
            }
        }
        // Without right-axis sets the range falls back to 0..1; the left range has no such
        // fallback and stays at its start values when empty.
        if (rightMin == Float.MAX_VALUE) {
            rightMin = 0f
        }
        if (rightMax == Float.MIN_VALUE) {
            rightMax = 1f
        }
        return Pair(
            first = Pair(leftMin, leftMax),
            second = Pair(rightMin, rightMax)
        )
    }

    open fun getLastDataSetIndex(): Int? {
        // Null when the line chart has no data; an empty chart gives -1.
        return (lineChart.data as LineChartData?)?.dataSetCount()?.minus(1)
    }

    open fun setupBarChart() {
        with(barChart) {
            setHardwareAccelerationEnabled(true)
            setDoubleTapToZoomEnabled(false)
            description.text = ""
            setNoDataText(activity.getString(R.string.no_data_in_chart_label))
            setNoDataTextColor(resolveColor(activity, R.color.chartNoData))

            legend.enabled = false

            setFitBars(true)
            marker = ChartMarkerView(context, barTooltipFormatter)

            styleAxis(this@BaseChartHelper, axisRight)
            styleAxis(this@BaseChartHelper, axisLeft)
            with(xAxis) { enabled = false }

            setOnChartValueSelectedListener(object : ValueSelectionListener {
                override fun onSelected(entry: ChartEntry?, highlight: ChartHighlight?) {
                    val dataIndex = if (entry != null && highlight != null) {
                        // Only the first bar set is linked to the line chart.
                        val barDataSet = (barChart.data as BarChartData?)?.dataSetAt(0) as? BarEntrySet
                        val lineDataSetIndex = barDataSet?.values?.indexOf(entry)
                        val maxLineDataSetIndex = getLastDataSetIndex()
                        // Selecting a bar highlights the point at the same index in the last line
                        // set; false is returned when no such point exists.
                        if (lineDataSetIndex != null && lineDataSetIndex != -1 && maxLineDataSetIndex != null) {
                            val lineDataSet = (lineChart.data as LineChartData?)?.dataSetAt(maxLineDataSetIndex)
                            val entry = lineDataSet?.entryAt(lineDataSetIndex)
                            if (entry != null) {
                                // The false argument keeps this highlight from calling the line
                                // chart's listener, which would highlight the bar chart again.
                                lineChart.highlightAt(
                                    entry.xValue(),
                                    entry.yValue(),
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

                    // When no matching point exists, the stale highlight in the other chart is
                    // cleared.
                    if (!dataIndex) {
                        lineChart.highlight(null)
                    }
                }

                override fun onCleared() {
                    lineChart.highlight(null)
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
            setNoDataTextColor(resolveColor(activity, R.color.chartNoData))

            legend.enabled = false

            marker = ChartMarkerView(context, lineTooltipFormatter)

            styleLineAxis(axisLeft)
            with(axisLeft) {
                // Granularity stops the axis from showing steps finer than 0.01 currency units.
                setGranularity(0.01f)
                // Override default colors
                textColor =
                    resolveColor(activity, R.color.primary)
                valueFormatter = AxisLabelFormatter { value: Float, _: ChartAxis? -> getCurrencyFormatter()(value) }
            }

            styleLineAxis(axisRight)
            with(axisRight) {
                // Finer steps than the left axis, since percentages are formatted from fractions.
                setGranularity(0.001f)
                textColor =
                    resolveColor(activity, R.color.secondary)
                valueFormatter = AxisLabelFormatter { value: Float, _: ChartAxis? -> percentLabelFormatter(value) }
            }

            with(xAxis) {
                position = 2
                // No grid
                drawGridLines = false
                // Only two forced x labels, which gives the first and last date.
                setLabelCount(2, true)
                // Color
                textColor =
                    resolveColor(activity, R.color.chartX)
                valueFormatter = AxisLabelFormatter { value: Float, _: ChartAxis? -> dateLabelFormatter(value) }
            }

            setOnChartValueSelectedListener(object : ValueSelectionListener {
                override fun onSelected(entry: ChartEntry?, highlight: ChartHighlight?) {
                    val dataIndex = if (entry != null && highlight != null) {
                        val lineDataSetIndex = highlight.dataSetIndex
                        val maxLineDataSetIndex = getLastDataSetIndex()
                        // Only the last line set is linked to the bars; selections in other sets
                        // clear the bar highlight.
                        if (maxLineDataSetIndex != null && lineDataSetIndex == maxLineDataSetIndex) {
                            val lineDataSet = (lineChart.data as LineChartData?)?.dataSetAt(
                                highlight.dataSetIndex
                            ) as? LineEntrySet
                            val xValIndex = lineDataSet?.values?.indexOf(entry)
                            if (xValIndex != null && xValIndex != -1) {
                                val barDataSet = (barChart.data as BarChartData?)?.dataSetAt(0) as? BarEntrySet
                                val entry = barDataSet?.entryAt(xValIndex) as BarChartEntry?
                                if (entry != null) {
                                    // Bar data set 0 is highlighted without calling the bar
                                    // chart's listener, so the two charts do not update each other
                                    // in a loop.
                                    barChart.highlightAt(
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
                        barChart.highlight(null)
                    }
                }

                override fun onCleared() {
                    barChart.highlight(null)
                }
            })
        }
    }

    fun updateXAxis(dataCollection: List<ChartEntry>) {
        lineChart.xAxis.apply {
            // Data spanning more than one day uses automatic x bounds.
            if (dataCollection.size > 1 && dataCollection.last().xValue() - dataCollection.first().xValue() > ONE_DAY_MILLIS) {
                setMaximum(0f)
                setMaximum(0f)

                hasCustomMinimum = false
                hasCustomMaximum = false
            } else {
                // Short or single-point data is shown as a one-day window ending at the last
                // point, then extended by half a day.
                setMinimum(dataCollection.last().xValue() - ONE_DAY_MILLIS)
                setMaximum(
                    if (dataCollection.size < 2) dataCollection.first().xValue()
                    else dataCollection.last().xValue()
                )
                // Reads back the maximum just set, so the last point sits half a day from the
                // right edge.
                setMaximum(axisMaximum + ONE_DAY_MILLIS / 2)
            }

        }
    }

    companion object {
        /**
         * 86,400,000 milliseconds in a day, as a Float to match the x values.
         */
        private const val ONE_DAY_MILLIS = 8.64E7f

        fun styleAxis(helper: BaseChartHelper, axis: ValueAxis) {
            with(axis) {
                // No grid
                drawGridLines = false
                // No text
                drawLabels = false
                axisLineColor = resolveColor(helper.activity, R.color.chartHole)
                drawTopLabelEntry = true
            }
        }

        fun styleLineAxis(axis: ValueAxis) {
            with(axis) {
                drawAxisLine = false
                drawLimitLinesBehindData = true
                setLabelCount(3, false)
                xOffset = ChartUtils.dpToPx(8f)
            }
        }
    }
}
