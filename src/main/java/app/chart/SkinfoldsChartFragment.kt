package app.chart

import mb.i_2
import n4.a_2
import n4.b_2
import n4.c_2
import n4.j_2
import n4.k_2
import n4.l_2
import o4.d_2
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.SkinfoldsTrackerData
import ru.mellerex.foodie.data.SkinfoldsTrackerSets
import app.main.screens.resolveColor

class SkinfoldsChartFragment(activity: MainActivity) : BaseChartHelper(activity) {

    private var trackerSettings: SkinfoldsTrackerSets? = null
    private var trackerData: SkinfoldsTrackerData? = null
    private var fatIndex: Int? = null

    /**
     * A zero change reads as first when the entry is at index 0 or is not found in variations, and
     * as stable otherwise.
     */
    private val labelFormatter: (c_2) -> String = { entry ->
        val index = activity.uiModel.skinfoldsTrackerData.bars.variations.indexOf(entry)
        val value = formatPercent(entry.z)

        when (entry.z.compareTo(0f)) {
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
        super.setupLineChart()

        lineChart.axisLeft.e = resolveColor(activity, R.color.valueFat)
        lineChart.axisRight.e = resolveColor(activity, R.color.primaryDark)
    }

    override fun clearHighlights() {
        val bars = activity.uiModel.skinfoldsTrackerData.bars
        // Skip the rebuild when the same bars object is already shown; the comparison uses equals,
        // so equal bars also skip.
        if (tracker == bars)
            return

        tracker = bars

        super.clearHighlights()

        val variations = bars.variations

        if (variations.isNotEmpty()) {
            val colors = variations.map { entry ->
                resolveColor(activity, when (entry.z.compareTo(0f)) {
                    -1 -> R.color.valueDown
                    1 -> R.color.valueUp
                    else -> R.color.valueStable
                })
            }

            val barDataSet = b_2(variations, "").apply {
                t = resolveColor(activity, R.color.chartLabelsBack)

                // Bars are coloured one by one from the sign of z, so colors stays the same length
                // as variations and in the same order.
                a = colors
                b = colors

                n0(12f)

                h(object : d_2() {
                    override fun b(c: c_2) = labelFormatter(c) ?: ""
                })
            }

            barChart.data = a_2(barDataSet)
        }
        else if (barChart.data != null) {
            barChart.data = null
        }

        barChart.invalidate()
    }

    override fun clearHighlightsBar() {
        val settings = activity.uiModel.profile.settings.skinfoldsTracker
        val data = activity.uiModel.skinfoldsTrackerData
        // Both the settings and the data must be unchanged to skip the rebuild; a change in either
        // redraws every line.
        if (trackerSettings == settings && trackerData == data)
            return

        trackerSettings = settings
        trackerData = data

        super.clearHighlightsBar()

        val dataModel = data.lines

        // Without dummy entries nothing is drawn, even when fold or fat data exist.
        if (dataModel.dummy.isNotEmpty()) {
            val lines = mutableListOf<l_2>()

            // Entries of this line carry their label text as data
            val dummy = l_2(dataModel.dummy, "").apply {
                m0(resolveColor(activity, R.color.chartValueDummy))
                I = false

                n0(18f)

                h(object : d_2() {
                    override fun d(j: j_2?) = j?.A as? String ?: ""
                })

                e = false
            }

            // The dummy line always comes first, so fold lines and fat follow it in a fixed order.
            lines.add(dummy)

            val folds = mutableListOf<i_2<Int, List<j_2>, Int?>>()

            if (settings.showChest) {
                folds.add(i_2(R.color.chartValueFoldChest, dataModel.chest, R.string.calc_chest_hint))
            }
            if (settings.showBiceps) {
                folds.add(i_2(R.color.chartValueFoldArms, dataModel.biceps, R.string.calc_biceps_hint))
            }
            if (settings.showAxilla) {
                folds.add(i_2(R.color.chartValueFoldBody, dataModel.axilla, R.string.calc_axilla_hint))
            }
            if (settings.showAbdomen) {
                folds.add(i_2(R.color.chartValueFoldAbdomen, dataModel.abdomen, R.string.calc_abdomen_hint))
            }
            if (settings.showSuprailiac) {
                folds.add(i_2(R.color.chartValueFoldSuprailiac, dataModel.suprailiac, R.string.calc_suprailiac_hint))
            }
            if (settings.showThigh) {
                folds.add(i_2(R.color.chartValueFoldLegs, dataModel.thigh, R.string.calc_thigh_hint))
            }
            if (settings.showCalf) {
                // Calf and thigh share one colour and are told apart only by their labels.
                folds.add(i_2(R.color.chartValueFoldLegs, dataModel.calf, R.string.calc_calf_hint))
            }
            if (settings.showSubscapular) {
                folds.add(i_2(R.color.chartValueFoldBody, dataModel.subscapular, R.string.calc_subscapular_hint))
            }
            if (settings.showTriceps) {
                folds.add(i_2(R.color.chartValueFoldArms, dataModel.triceps, R.string.calc_triceps_hint))
            }
            if (settings.showLowerback) {
                folds.add(i_2(R.color.chartValueFoldBody, dataModel.lowerback, R.string.calc_lowerback_hint))
            }

            for (values in folds) {
                // Folds with no points get no line and take no slot in the list.
                if (values.A.isEmpty())
                    continue

                val lineDataSet = l_2(values.A, values.B?.let { activity.getString(it) } ?: "").apply {
                    m0(resolveColor(activity, values.z))
                    w0(4.5f)
                    v0(2f)
                    u0(resolveColor(activity, values.z))
                    C = resolveColor(activity, R.color.chartHole)
                    j = false
                    v = false
                    t = resolveColor(activity, R.color.secondary)
                    s0(2.5f)
                }

                lines.add(lineDataSet)
            }

            if (settings.showFat) {
                l_2(dataModel.fat, activity.getString(R.string.calc_fat_hint)).apply {
                    m0(resolveColor(activity, R.color.valueFat))
                    w0(6.5f)
                    v0(3f)
                    u0(resolveColor(activity, R.color.valueFat))
                    C = resolveColor(activity, R.color.chartHole)
                    j = false
                    v = false
                    t = resolveColor(activity, R.color.primary)
                    s0(3.5f)
                    t0(50f, 25f, 0f)
                    // Only the fat line is bound to the right axis, which is why the padding below
                    // uses the right range.
                    d = m4.j_2.a_2.RIGHT
                }.let { lineDataSet ->
                    lines.add(lineDataSet)
                    // Recorded after the fold lines and the dummy line are added, so it indexes
                    // the fat line within the final list that getLastDataSetIndex reports.
                    fatIndex = lines.lastIndex
                }
            }
            else {
                // Cleared when fat is hidden so getLastDataSetIndex never points at a fold line
                // left in that slot.
                fatIndex = null
            }

            val lineData = k_2(lines.toList())

            val (_, yAxisRightRange) = lineData.computeAxisRanges()

            // Pad the right axis range slightly
            yAxisRightRange.run {
                val yAxisRightMin = z.toFloat()
                val yAxisRightMax = A.toFloat()

                val axis = lineChart.axisRight

                // Scale the right axis bounds by three percent, so for a range of 10 to 20 the
                // axis spans 9.7 to 20.6 and the extreme points are not clipped at the edges.
                axis.h(yAxisRightMax * 1.03f)
                axis.i(yAxisRightMin * 0.97f)
            }

            // The x axis follows the dummy entries, which set the span of every line.
            updateXAxis(dataModel.dummy);

            lineChart.data = lineData
        }
        else if (lineChart.data != null) {
            lineChart.data = null
        }

        lineChart.invalidate()
    }
}
