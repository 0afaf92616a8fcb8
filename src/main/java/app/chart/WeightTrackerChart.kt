/*
 * Builds the weight tracker's two MPAndroidChart views from the activity's UI model. One is a bar
 * chart of weight variations colored by their sign. The other is a line chart: the weight line and
 * optional body-composition mass lines on the left axis, percent lines on the right axis, and BMI,
 * ideal and goal limit lines. clearHighlights rebuilds the bars and clearHighlightsBar rebuilds
 * the lines. Each compares the model's current data with the last values it rendered and returns
 * early when nothing changed. The nested formatters turn axis values into weight strings and bar
 * entries into signed deltas, reading the same UI model.
 */
package app.chart

import android.graphics.Paint
import app.action.MassUnits as ActivityUnits
import app.action.fromKgGram as combineKgAndGrams
import app.action.formatWeight
import app.action.kilosFromGrams
import app.main.screens.resolveColor
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.MeasuresParams
import ru.mellerex.foodie.data.WeightTrackerData
import ru.mellerex.foodie.data.WeightTrackerSets

class WeightTrackerChart(
    activity: MainActivity
) : BaseChartHelper(activity) {

    /**
     * Settings last rendered by clearHighlightsBar; compared with the model's settings so
     * unchanged data skips the rebuild.
     */
    var weightSettings: WeightTrackerSets? = null

    /**
     * Tracker data last rendered by clearHighlightsBar; used together with weightSettings for the
     * early-return check.
     */
    var weightData: WeightTrackerData? = null

    /**
     * Formats values as weights rounded to one decimal in the activity's mass units.
     */
    val valueFormatter: (Float) -> String = WeightValueFormatter(activity, this)

    /**
     * Hands the weight formatter to the base helper wherever it asks for its currency formatter.
     */
    override fun getCurrencyFormatter(): (Float) -> String = valueFormatter

    /**
     * Labels each variation bar with a signed weight or a stable/first text; the bar data set's
     * value formatter below calls it.
     */
    val variationFormatter: (BarEntry) -> String = VariationLabelFormatter(activity, this)

    override fun clearHighlights() {
        val weightTrackerData = activity.uiModel.weightTrackerData
        val barData = weightTrackerData.bars
        // Skips all work when the bars equal the last rendered ones. tracker is updated before
        // super runs, so the base class sees the new data as current.
        if (tracker == barData) return
        tracker = barData

        super.clearHighlights()

        val variations = barData.variations
        if (variations.isNotEmpty()) {
            // Picks one color per bar, in entry order, by the sign of y: for example -0.4 gives
            // valueDown, 0.2 gives valueUp and 0 gives valueStable.
            val colors = variations.map { entry ->
                val colorResId = when (entry.y.compareTo(0f)) {
                    -1 -> R.color.valueDown
                    1 -> R.color.valueUp
                    else -> R.color.valueStable
                }
                activity.resolveColor(colorResId)
            }
            val dataSet = BarDataSet(barData.variations, "")
            dataSet.highLightColor = activity.resolveColor(R.color.chartLabelsBack)
            dataSet.colors = colors
            // The value labels use the same color list as the bars, so each label matches its
            // bar's color.
            dataSet.setValueTextColors(colors)
            dataSet.valueTextSize = 12f
            // A null entry produces an empty label instead of calling variationFormatter.
            dataSet.valueFormatter = object : ValueFormatter() {
                override fun getBarLabel(barEntry: BarEntry?): String {
                    return barEntry?.let(variationFormatter).orEmpty()
                }
            }
            // Replaces the whole bar data with a single data set; the empty label string gives the
            // set no name.
            barChart.data = BarData(dataSet)
        } else if (barChart.data != null) {
            // With no variations, the chart is cleared only if it still holds data.
            barChart.setData(null)
        }

        // Redraws in every branch that gets past the early return.
        barChart.invalidate()
    }

    override fun clearHighlightsBar() {
        // <editor-fold defaultstate="collapsed" desc="Init lines">
        val weightSettings = activity.uiModel.profile.settings.weightTracker

        val weightData = activity.uiModel.weightTrackerData

        // Body measures come from the first history record, and only when its action params are
        // MeasuresParams; otherwise the BMI and ideal limits below are all null.
        val weight = weightData.history.firstOrNull()
        val measures = (weight?.action?.params as? MeasuresParams)?.measures

        // Measures are read before this check, but change detection looks only at the settings and
        // the tracker data.
        if (this.weightSettings == weightSettings && this.weightData == weightData) return
        this.weightSettings = weightSettings
        this.weightData = weightData

        super.clearHighlightsBar()

        // Each limit survives only if it is positive and its display setting is on. For example, a
        // bmiMaxNormWeight of 0, or showBmi false, gives null, which means no limit line and no
        // influence on the axis range.
        val desiredBmiTop = ((measures?.bmiMaxNormWeight)
            ?.toBigDecimal()?.takeIf { it > BigDecimal(0) }
            ?.takeIf { weightSettings.showBmi }
            ?.toFloat())

        val desiredBmiBottom = ((measures?.bmiMinNormWeight)
            ?.toBigDecimal()?.takeIf { it > BigDecimal(0) }
            ?.takeIf { weightSettings.showBmi }
            ?.toFloat())

        val desiredIdeal = ((measures?.perfectWeight)
            ?.toBigDecimal()?.takeIf { it > BigDecimal(0) }
            ?.takeIf { weightSettings.showPerfectWeight }
            ?.toFloat())

        // The goal comes from the user's settings rather than from the measures, with the same
        // positive-and-enabled filter.
        val desiredGoal = (weightSettings.weightGoal?.toBigDecimal()?.takeIf { it > BigDecimal(0) }
            ?.takeIf { weightSettings.showWeightGoal }
            ?.toFloat())
        // </editor-fold>

        val lines = weightData.lines

        // The line chart is built only when there are weight points; composition series on their
        // own never draw.
        if (lines.weight.isNotEmpty()) {
            val dataSets: MutableList<LineDataSet> = mutableListOf()

            // mass
            val usagesMass = mutableListOf<Triple<Int, List<Entry>, Int>>()
            if (weightSettings.showFatMass) {
                usagesMass.add(Triple(R.color.valueFat, lines.fatMass, R.string.group_tracking_fat))
            }
            if (weightSettings.showWaterMass) {
                usagesMass.add(Triple(R.color.valueWater, lines.waterMass, R.string.group_tracking_water))
            }
            if (weightSettings.showMuscleMass) {
                usagesMass.add(Triple(R.color.valueMuscle, lines.muscleMass, R.string.group_tracking_muscle))
            }
            if (weightSettings.showBoneMass) {
                usagesMass.add(Triple(R.color.valueBone, lines.boneMass, R.string.group_tracking_bone))
            }
            if (weightSettings.showVisceralMass) {
                usagesMass.add(Triple(R.color.valueVisceral, lines.visceralMass, R.string.group_tracking_visceral))
            }
            // Empty series are skipped, so a metric that is switched on but has no data adds no
            // data set.
            usagesMass.forEach { (color, entries, labelRes) ->
                if (entries.isNotEmpty()) {
                    val label = activity.getString(labelRes)
                    val dataSet = LineDataSet(entries, label)
                    // Mass lines keep the default left axis, sharing it with the weight line.
                    dataSet.color = activity.resolveColor(color)
                    dataSet.setCircleColor(activity.resolveColor(color))
                    dataSet.circleHoleColor = activity.resolveColor(R.color.chartHole)
                    dataSet.lineWidth = 2f
                    dataSet.circleRadius = 4.5f
                    dataSet.setDrawValues(false)
                    dataSet.setDrawHorizontalHighlightIndicator(false)
                    dataSet.highLightColor = activity.resolveColor(R.color.secondary)
                    dataSet.highlightLineWidth = 2.5f
                    dataSets.add(dataSet)
                }
            }

            // percent
            val usagesPercent = mutableListOf<Triple<Int, List<Entry>, Int>>()
            if (weightSettings.showFatPercent) {
                usagesPercent.add(Triple(R.color.valueFat, lines.fatPercent, R.string.group_tracking_fat))
            }
            if (weightSettings.showWaterPercent) {
                usagesPercent.add(Triple(R.color.valueWater, lines.waterPercent, R.string.group_tracking_water))
            }
            if (weightSettings.showMusclePercent) {
                usagesPercent.add(Triple(R.color.valueMuscle, lines.musclePercent, R.string.group_tracking_muscle))
            }
            if (weightSettings.showBonePercent) {
                usagesPercent.add(Triple(R.color.valueBone, lines.bonePercent, R.string.group_tracking_bone))
            }
            if (weightSettings.showVisceralPercent) {
                usagesPercent.add(Triple(R.color.valueVisceral, lines.visceralPercent, R.string.group_tracking_visceral))
            }
            // Percent series are built like the mass ones but highlighted in primary, dashed, and
            // bound to the right axis.
            usagesPercent.forEach { (color, entries, labelRes) ->
                if (entries.isNotEmpty()) {
                    val label = activity.getString(labelRes)
                    val dataSet = LineDataSet(entries, label)
                    dataSet.color = activity.resolveColor(color)
                    dataSet.setCircleColor(activity.resolveColor(color))
                    dataSet.circleHoleColor = activity.resolveColor(R.color.chartHole)
                    dataSet.lineWidth = 2f
                    dataSet.circleRadius = 4.5f
                    dataSet.setDrawValues(false)
                    dataSet.setDrawHorizontalHighlightIndicator(false)
                    dataSet.highLightColor = activity.resolveColor(R.color.primary)
                    dataSet.highlightLineWidth = 2.5f
                    dataSet.enableDashedLine(50f, 25f, 0f)
                    dataSet.axisDependency = AxisDependency.RIGHT
                    dataSets.add(dataSet)
                }
            }

            // weight
            val weightLabel = activity.getString(R.string.tracking_track_weight)
            // The weight line is added after all composition lines. It is thicker, and it is the
            // only set that draws values, showing each entry's String data through
            // EntryLabelFormatter.
            val weightDto = LineDataSet(lines.weight, weightLabel)
            weightDto.color = activity.resolveColor(R.color.valueWeight)
            weightDto.setCircleColor(activity.resolveColor(R.color.valueWeight))
            weightDto.circleHoleColor = activity.resolveColor(R.color.chartHole)
            weightDto.circleRadius = 6.5f
            weightDto.lineWidth = 3f
            weightDto.valueTextSize = 18f
            weightDto.setDrawHorizontalHighlightIndicator(false)
            weightDto.valueFormatter = EntryLabelFormatter()
            weightDto.highLightColor = activity.resolveColor(R.color.secondary)
            weightDto.highlightLineWidth = 3.5f
            dataSets.add(weightDto)

            val data = LineData(dataSets.toList())

            // <editor-fold defaultstate="collapsed" desc="Redraw axes">
            val (leftPair, rightPair) = computeAxisRanges(data)

            val desiredMinWeight = leftPair.first.toFloat()
            val desiredMaxWeight = leftPair.second.toFloat()
            val leftAxis = lineChart.getAxisLeft()
            // The axis top is the larger of the data maximum and any upper limit. Example: data
            // max 80 with goal 85 gives 85. With bmiTop 75 and ideal 70, the first max equals 80,
            // and the recomputation with bmiBottom still yields 80.
            val ideal = listOfNotNull(desiredMaxWeight, desiredBmiTop, desiredIdeal, desiredGoal).maxOrNull()!!
                .let { top -> if (top != desiredMaxWeight) top else listOfNotNull(desiredMaxWeight, desiredBmiBottom, desiredIdeal, desiredGoal).maxOrNull()!! }
            leftAxis.setAxisMaximum(ideal)
            // Reads back the maximum just set and pads it by 3% (85 becomes 87.55) before passing
            // it through the project's kg/gram helpers.
            leftAxis.setAxisMaximum(kilosFromGrams(combineKgAndGrams((leftAxis.axisMaximum * 1.03f).toBigDecimal()), 0).toFloat())
            // Mirrors the top: the smallest of the data minimum and the limits. Example: data min
            // 70 with bmiBottom 60 gives 60. If no limit is lower, it recomputes using bmiTop.
            val top = listOfNotNull(desiredMinWeight, desiredBmiBottom, desiredIdeal, desiredGoal).minOrNull()!!
                .let { top -> if (top != desiredMinWeight) top else listOfNotNull(desiredMinWeight, desiredBmiTop, desiredIdeal, desiredGoal).minOrNull()!! }
            leftAxis.setAxisMinimum(top)
            // Pads the minimum down by 3% (60 becomes 58.2) before the same kg/gram conversion.
            leftAxis.setAxisMinimum(kilosFromGrams(combineKgAndGrams((leftAxis.axisMinimum * 0.97f).toBigDecimal()), 0).toFloat())

            val desiredMinFats = rightPair.first.toFloat()
            val desiredMaxFats = rightPair.second.toFloat()
            val rightAxis = lineChart.getAxisRight()
            // Percent axis padding is a plain ±3% without unit conversion; a 20–30 range becomes
            // 19.4–30.9.
            rightAxis.setAxisMaximum(desiredMaxFats * 1.03f)
            rightAxis.setAxisMinimum(desiredMinFats * 0.97f)
            // </editor-fold>

            updateXAxis(lines.weight)
            lineChart.data = data

            // <editor-fold defaultstate="collapsed" desc="Add limit lines">
            val leftAxisActual = lineChart.axisLeft
            // Clears the old limit lines first so repeated rebuilds don't stack duplicates.
            leftAxisActual.removeAllLimitLines()
            desiredBmiTop?.let { limit ->
                val limitLine = LimitLine(limit, activity.getString(R.string.tracking_bmi_top))
                // The upper BMI label sits below its line and the lower one above it, so both
                // labels fall inside the normal band.
                limitLine.labelPosition = LimitLabelPosition.LEFT_BOTTOM
                limitLine.lineColor = activity.resolveColor(R.color.valueBMI)
                limitLine.lineWidth = 1f
                limitLine.textStyle = Paint.Style.FILL_AND_STROKE
                limitLine.textSize = 10f
                limitLine.xOffset = 2f
                limitLine.textColor = activity.resolveColor(R.color.valueBMI)
                limitLine.enableDashedLine(30f, 15f, 0f)
                leftAxisActual.addLimitLine(limitLine)
            }
            desiredBmiBottom?.let { limit ->
                val limitLine = LimitLine(limit, activity.getString(R.string.tracking_bmi_bottom))
                limitLine.labelPosition = LimitLabelPosition.LEFT_TOP
                limitLine.lineColor = activity.resolveColor(R.color.valueBMI)
                limitLine.lineWidth = 1f
                limitLine.textStyle = Paint.Style.FILL_AND_STROKE
                limitLine.textSize = 10f
                limitLine.xOffset = 4f
                limitLine.textColor = activity.resolveColor(R.color.valueBMI)
                limitLine.enableDashedLine(30f, 15f, 0f)
                leftAxisActual.addLimitLine(limitLine)
            }
            // labels of lines above the highest weight go below the line
            desiredIdeal?.let { limit ->
                val limitLine = LimitLine(limit, activity.getString(R.string.tracking_ideal_weight))
                limitLine.labelPosition = if (desiredMaxWeight < limit) LimitLabelPosition.RIGHT_BOTTOM else LimitLabelPosition.RIGHT_TOP
                limitLine.lineColor = activity.resolveColor(R.color.valuePerfectWeight)
                limitLine.lineWidth = 1.5f
                limitLine.textStyle = Paint.Style.FILL_AND_STROKE
                limitLine.textSize = 11f
                limitLine.xOffset = 4f
                limitLine.textColor = activity.resolveColor(R.color.valuePerfectWeight)
                limitLine.enableDashedLine(40f, 20f, 0f)
                leftAxisActual.addLimitLine(limitLine)
            }
            desiredGoal?.let { limit ->
                val limitLine = LimitLine(limit, activity.getString(R.string.tracking_goal_weight))
                // Same placement rule as the ideal line: with a data max of 80, a goal of 85 gets
                // its label below the line and a goal of 75 gets it above.
                limitLine.labelPosition = if (desiredMaxWeight < limit) LimitLabelPosition.RIGHT_BOTTOM else LimitLabelPosition.RIGHT_TOP
                limitLine.lineColor = activity.resolveColor(R.color.valueWeightGoal)
                limitLine.lineWidth = 1.5f
                limitLine.textStyle = Paint.Style.FILL_AND_STROKE
                limitLine.textSize = 11f
                limitLine.xOffset = 4f
                limitLine.textColor = activity.resolveColor(R.color.valueWeightGoal)
                limitLine.enableDashedLine(40f, 20f, 0f)
                leftAxisActual.addLimitLine(limitLine)
            }
            // </editor-fold>
        } else if (lineChart.data != null) {
            // With no weight points, the line chart is cleared only if it had data.
            lineChart.setData(null)
        }

        lineChart.invalidate()
    }

    override fun setupLineChart() {
        super.setupLineChart()

        // A granularity of 10 keeps left-axis labels at least 10 units apart; the axis text colors
        // match the weight line and the fat series.
        lineChart.axisLeft.granularity = 10f
        lineChart.axisLeft.textColor = activity.resolveColor(R.color.valueWeight)
        lineChart.axisRight.textColor = activity.resolveColor(R.color.valueFat)
    }

    override fun formatPercent(value: Float): String {
        // Formats the absolute value as a weight, so the sign is lost here;
        // VariationLabelFormatter adds "+" or "-" itself.
        return formatWeight(activity, ActivityUnits.forActivity(activity), abs(value), activity.numberFormat1)
    }

    private class WeightValueFormatter(
        private val activity: MainActivity,
        private val chart: WeightTrackerChart
    ) : (Float) -> String {

        /**
         * Rounding example: 72.46 becomes 724.6, rounds to 725, and dividing by 10 gives exactly
         * 72.5.
         */
        override fun invoke(value: Float): String {
            // rounds to one decimal place
            return formatWeight(
                activity, ActivityUnits.forActivity(chart.activity),
                (value * 10).roundToInt().toBigDecimal().divide(BigDecimal(10)), activity.numberFormat1
            )
        }
    }

    private class EntryLabelFormatter : ValueFormatter() {

        /**
         * A point label is the entry's data when that is a String; anything else, or a null entry,
         * gives an empty label.
         */
        override fun getPointLabel(entry: Entry?): String {
            val data = entry?.data as? String
            return data.orEmpty()
        }
    }

    private class VariationLabelFormatter(
        private val activity: MainActivity,
        private val chart: WeightTrackerChart
    ) : (BarEntry) -> String {

        override fun invoke(entry: BarEntry): String {
            // Looks the entry up in the current model's variations by equality to learn its
            // position.
            val barData = activity.uiModel.weightTrackerData.bars
            val variations = barData.variations
            val index = variations.indexOf(entry)
            val formatted = chart.formatPercent(entry.y)
            // A zero change at index 0, or for an entry not found (index -1), shows the "first"
            // text; later zero bars show "stable". Non-zero changes show a signed weight, such as
            // +0.3 formatted in the activity's units.
            return when (entry.y.compareTo(0f)) {
                -1 -> "-${formatted}"
                1 -> "+${formatted}"
                else -> activity.getString(
                    if (index > 0) R.string.tracking_actions_stable_short else R.string.tracking_actions_first_short
                )
            }
        }
    }
}
