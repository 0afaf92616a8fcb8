/*
 * Builds a female body-proportion report from IdealFemaleParams. Each entered circumference is
 * compared with a range derived from height, and the matches are averaged into an overall
 * percentage. Three further indices come from fixed groups of measurements. A single invoke reads
 * the params, formats everything with the activity's unit settings and number formats, writes a
 * CalcResult and numeric value back onto the same params object, and returns it. Height must be
 * set beforehand; other fields may be null or non-positive and are then skipped or reported as
 * missing.
 */
package app.screens

import app.action.BigDecimalMath
import app.action.labeledValue as formatLabelValue
import app.action.formatWeight
import app.action.formatHeight as getLengthString
import app.action.isPositive
import app.action.LengthUnits.selectedIndex as lengthUnits
import app.action.MassUnits.selectedIndex as weightUnits
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.IdealFemaleParams

/**
 * Implements a no-argument function type, so callers run the report by invoking the instance; each
 * call recomputes everything from params.
 */
class IdealFemaleReport(val activity: MainActivity, val params: IdealFemaleParams) : () -> Any {
    override fun invoke(): Any {
        val calc = params

        // hValue is the height-derived base that all seven ideal ranges and the sexy index scale
        // from; height is dereferenced with !!, so a null height throws here before any output is
        // built.
        val hValue = BigDecimalMath.scaledPower(2.5, BigDecimal(calc.height!!), BigDecimal(0.30))
        val au = weightUnits(activity)
        val lu = lengthUnits(activity)
        // paramHints and paramValues are parallel by index and follow the same order as minShares
        // and maxShares, so reordering one array means reordering all four.
        val paramHints = intArrayOf(
                R.string.calc_neck_hint,
                R.string.calc_shoulder_top_hint,
                R.string.calc_chest_max_hint,
                R.string.calc_waist_hint,
                R.string.calc_buttocks_hint,
                R.string.calc_hip_top_hint,
                R.string.calc_shin_hint
        )
        val paramValues = listOf(
                calc.circNeck?.toBigDecimal(),
                calc.circShoulderTop?.toBigDecimal(),
                calc.circChestMax?.toBigDecimal(),
                calc.circWaist?.toBigDecimal(),
                calc.circButtocks?.toBigDecimal(),
                calc.circHipTop?.toBigDecimal(),
                calc.circShin?.toBigDecimal()
        )
        val messages = mutableListOf<String>()

        // Height is always the first summary line; circumferences follow in array order and weight
        // comes last, each only when positive.
        messages += formatLabelValue(activity, R.string.calc_height_hint, getLengthString(activity, lu, calc.height!!, activity.numberFormat1))

        for (i in 0..6) {
            // A null or non-positive circumference is left out of the summary but still keeps its
            // index in the later arrays.
            if (paramValues[i].isPositive())
                messages += formatLabelValue(activity, paramHints[i], getLengthString(activity, lu, paramValues[i]!!, activity.numberFormat1))
        }

        if (calc.weight.isPositive()) {
            messages += formatLabelValue(activity, R.string.calc_weight_hint, formatWeight(activity, au, calc.weight!!, activity.numberFormat1))
        }

        // доли для нижней и верхней границы: шея, плечи, грудь, талия, ягодицы, бедро, голень
        val minShares = doubleArrayOf(0.18, 0.18, 0.5, 0.35, 0.52, 0.32, 0.21)
        val maxShares = doubleArrayOf(0.2, 0.2, 0.55, 0.4, 0.6, 0.36, 0.23)
        // Each bound is hValue times its share; with hValue 100 the waist range is 35 to 40.
        val idealsMin = Array(7) {
            hValue.multiply(BigDecimal(minShares[it]))
        }
        val idealsMax = Array(7) {
            hValue.multiply(BigDecimal(maxShares[it]))
        }

        // степень соответствия каждого обхвата идеальному диапазону (без значения — 0)
        val idealMatches = Array(7) { i ->
            val value = paramValues[i]
            if (value.isPositive()) {
                // Deviation is measured relative to the nearest bound: a waist of 44 against a
                // maximum of 40 gives 1 - 4/40 = 0.9, and a value inside the range gives 1.
                // Nothing clamps the result, so a value more than twice the maximum yields a
                // negative match. The / operator keeps the dividend's scale with half-even
                // rounding.
                BigDecimal(1.0) - if (value!! > idealsMax[i]) {
                    (value - idealsMax[i]) / idealsMax[i]
                } else
                    if (value < idealsMin[i]) {
                        (idealsMin[i] - value) / idealsMin[i]
                    } else {
                        BigDecimal(0.0)
                    }
            } else BigDecimal(0.0)
        }

        // общий процент соответствия идеалу
        val resume = 100 * (idealMatches.sumOf { it.toDouble() } / 7)

        // конкретные расчёты под вывод
        val descClouds = Array(7) { i ->
            val value = paramValues[i]

            /// Читабельный вывод
            activity.getString(R.string.calc_ideal_female_report_param,
                    activity.getString(paramHints[i]),
                    getLengthString(activity, lu, idealsMin[i], activity.numberFormat1),
                    getLengthString(activity, lu, idealsMax[i], activity.numberFormat1),
                    if (value.isPositive()) {
                        // Variant index 0 means in range, 1 above the maximum and 2 below the
                        // minimum. The first format argument is the excess or shortfall as a
                        // length, empty when in range. The second is the deviation percent, 100 ×
                        // (1 − match), so the waist of 44 above shows 10.
                        activity.getString(R.string.calc_ideal_female_report_param_current,
                                getLengthString(activity, lu, value!!, activity.numberFormat1),
                                activity.resources.getStringArray(R.array.calc_ideal_female_report_param_current_variants)[
                                        if (value > idealsMax[i]) 1 else
                                            if (value < idealsMin[i]) 2 else 0
                                ].format(
                                        if (value > idealsMax[i]) getLengthString(activity, lu, value - idealsMax[i], activity.numberFormat1) else
                                            if (value < idealsMin[i]) getLengthString(activity, lu, idealsMin[i] - value, activity.numberFormat1) else "",
                                        activity.numberFormat1.format(BigDecimal(100) * (BigDecimal(1.0) - idealMatches[i]))
                                )
                        )
                    } else
                        ""
            )
        }

        // пропорциональность
        val cFemaPoze = if (calc.circNeck.isPositive() && calc.circShoulderTop.isPositive() && calc.circHipTop.isPositive() && calc.circShin.isPositive()) {
            // Division uses decimal64 precision, so the fractional part of the ratio is kept
            // before numberFormat2 shows it.
            val cr = BigDecimal(calc.circHipTop!!).divide((BigDecimal(calc.circNeck!!) + BigDecimal(calc.circShoulderTop!!) + BigDecimal(calc.circShin!!)), MathContext.DECIMAL64)

            // The ratio is hip top divided by the sum of neck, shoulder top and shin, e.g. 60 /
            // (30 + 90 + 30) = 0.4.
            activity.getString(R.string.calc_ideal_female_report_calc, activity.numberFormat2.format(cr))
        } else {
            // Only the absent fields are listed, in the order neck, shoulder top, hip top, shin,
            // joined with ", " and lowercased.
            activity.getString(R.string.calc_ideal_female_report_nodata, (listOf(
                    if (!calc.circNeck.isPositive()) activity.getString(R.string.calc_neck_hint) else null,
                    if (!calc.circShoulderTop.isPositive()) activity.getString(R.string.calc_shoulder_top_hint) else null,
                    if (!calc.circHipTop.isPositive()) activity.getString(R.string.calc_hip_top_hint) else null,
                    if (!calc.circShin.isPositive()) activity.getString(R.string.calc_shin_hint) else null
            ).filterNotNull()).joinToString().lowercase())
        }

        //элегантность
        val cEle = if (calc.circChestMax.isPositive() && calc.circWaist.isPositive() && calc.circHipTop.isPositive() && calc.circShin.isPositive()) {
            // d is twice the shin minus the hip top; it can be negative, and its sign carries into
            // the elegance ratio.
            val d = (BigDecimal(2) * BigDecimal(calc.circShin!!) - BigDecimal(calc.circHipTop!!))
            // A zero denominator (shin exactly half the hip) is replaced by 0.1 so the division
            // cannot throw; divide with decimal64 precision keeps the fractional part of the
            // ratio.
            val cr = (BigDecimal(calc.circChestMax!!) - BigDecimal(calc.circWaist!!)).divide(if (d.compareTo(BigDecimal(0)) == 0) BigDecimal(0.1) else d, MathContext.DECIMAL64)

            activity.getString(R.string.calc_ideal_female_report_calc, activity.numberFormat2.format(cr))
        } else {
            // Missing fields are listed the same way, in the order chest, waist, hip top, shin.
            activity.getString(R.string.calc_ideal_female_report_nodata, (listOf(
                    if (!calc.circChestMax.isPositive()) activity.getString(R.string.calc_chest_max_hint) else null,
                    if (!calc.circWaist.isPositive()) activity.getString(R.string.calc_waist_hint) else null,
                    if (!calc.circHipTop.isPositive()) activity.getString(R.string.calc_hip_top_hint) else null,
                    if (!calc.circShin.isPositive()) activity.getString(R.string.calc_shin_hint) else null
            ).filterNotNull()).joinToString().lowercase())
        }

        // секси
        val cSexi = if (calc.weight.isPositive() && calc.circChestMax.isPositive() && calc.circWaist.isPositive() && calc.circButtocks.isPositive()) {
            // The index is 100000 × chest × buttocks × hValue divided by waist squared times
            // weight. divide with only a rounding mode keeps the dividend's scale, so how much
            // fraction survives depends on the scales of the inputs and hValue before the result
            // is narrowed to Float.
            val cr = (BigDecimal(100000) * (BigDecimal(calc.circChestMax!!) * BigDecimal(calc.circButtocks!!) * hValue)).divide(BigDecimal(calc.circWaist!!) * BigDecimal(calc.circWaist!!) * BigDecimal(calc.weight!!), RoundingMode.HALF_EVEN).toFloat()

            // The thresholds map the index to variant slots 0 to 9, each bound exclusive: 4.2
            // passes > 4.0 and selects 5, while exactly 4.0 falls to slot 4.
            activity.getString(R.string.calc_ideal_female_report_calc,
                    activity.resources.getStringArray(R.array.calc_ideal_female_report_sexy_variants)[
                            if (cr.toDouble() > 7.0) 9 else if (cr.toDouble() > 6.0) 8 else if (cr.toDouble() > 5.0) 7 else if (cr.toDouble() > 4.5) 6 else if (cr.toDouble() > 4.0) 5 else if (cr.toDouble() > 3.5) 4 else if (cr.toDouble() > 3.0) 3 else if (cr.toDouble() > 2.5) 2 else if (cr.toDouble() > 2.0) 1 else 0
                    ]
            )
        } else {
            activity.getString(R.string.calc_ideal_female_report_nodata, (listOf(
                    if (!calc.circChestMax.isPositive()) activity.getString(R.string.calc_chest_max_hint) else null,
                    if (!calc.circWaist.isPositive()) activity.getString(R.string.calc_waist_hint) else null,
                    if (!calc.circButtocks.isPositive()) activity.getString(R.string.calc_buttocks_hint) else null,
                    if (!calc.weight.isPositive()) activity.getString(R.string.calc_weight_hint) else null
            ).filterNotNull()).joinToString().lowercase())
        }

        // resume divides by all seven slots, with missing measurements counted as 0, so three
        // perfect measurements alone give 100 × 3 / 7 ≈ 42.9.
        val resumeStr = activity.numberFormat1.format(resume)

        // The report embeds the summary lines, the resume, hValue as a length, the seven range
        // descriptions concatenated without a separator, and the three index strings.
        calc.result = CalcResult(
                activity.getString(R.string.calc_ideal_female_title),
                activity.getString(R.string.calc_ideal_female_resume, resumeStr),
                activity.getString(R.string.calc_ideal_female_report,
                        messages.joinToString(),
                        resumeStr,
                        getLengthString(activity, lu, hValue, activity.numberFormat1),
                        descClouds.joinToString(""),
                        cFemaPoze,
                        cEle,
                        cSexi
                ),
                "calc_ideal_female"
        )
        // value keeps the unformatted percentage next to the formatted result.
        calc.value = resume
        // The same params object is returned, now carrying result and value.
        return calc
    }
}
