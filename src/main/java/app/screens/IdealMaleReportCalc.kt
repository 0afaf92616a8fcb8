/*
 * Scores how closely body circumferences match ideal values and builds the report for an
 * IdealMaleParams. It first summarises the inputs. It then derives eight ideal circumferences,
 * either from weight and height through a table-interpolated coefficient (reportType 1) or from
 * wrist circumference (any other reportType). Measured values are scored against a tolerance band
 * around each ideal, the scores are averaged into a percentage, and per-measurement lines are
 * formatted in the current length units. The CalcResult and the percentage are written back onto
 * the params object, which invoke returns.
 */
package app.screens

import app.action.BigDecimalMath
import app.action.LengthUnits.selectedIndex as currentLengthUnits
import app.action.formatHeight
import app.action.labeledValue as formatLabelValue
import app.action.formatWeight
import app.action.isPositive
import app.common.Util
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.IdealMaleParams
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.math.RoundingMode

/**
 * Отчет расчета идеальных обхватов тела для мужчин
 */
class IdealMaleReportCalc(
    private val activity: MainActivity,
    private val params: IdealMaleParams
) : () -> IdealMaleParams {

    override fun invoke(): IdealMaleParams {
        val settings = activity.uiModel.profile.settings

        val weightUnits = settings.massUnits
        val lengthUnits = currentLengthUnits(activity)

        // hints, paramsValues and both factors tables are parallel by position: index i is the
        // same measurement in all of them, from neck to shin.
        val hints = intArrayOf(
            R.string.calc_neck_hint,
            R.string.calc_shoulder_max_hint,
            R.string.calc_forearm_max_hint,
            R.string.calc_chest_max_hint,
            R.string.calc_waist_hint,
            R.string.calc_buttocks_hint,
            R.string.calc_hip_top_hint,
            R.string.calc_shin_hint
        )

        // Entries may be null and are read by position 0..7 below, so the code relies on this list
        // keeping all eight slots in this order.
        val paramsValues = Util.listOfNonEmpty(
            params.circNeck?.let { BigDecimal(it) },
            params.circShoulderMax?.let { BigDecimal(it) },
            params.circForearmMax?.let { BigDecimal(it) },
            params.circChestMax?.let { BigDecimal(it) },
            params.circWaist?.let { BigDecimal(it) },
            params.circButtocks?.let { BigDecimal(it) },
            params.circHipTop?.let { BigDecimal(it) },
            params.circShin?.let { BigDecimal(it) }
        )

        val paramsStr = mutableListOf<String>()
        // Any reportType above zero lists height and weight as inputs; zero lists the wrist
        // instead. Each force-unwraps its value.
        if (params.reportType > 0) {
            paramsStr.add(
                formatLabelValue(
                    activity,
                    R.string.calc_height_hint,
                    formatHeight(activity, lengthUnits, params.height!!, activity.numberFormat1)
                )
            )
            paramsStr.add(
                formatLabelValue(
                    activity,
                    R.string.calc_weight_hint,
                    formatWeight(activity, weightUnits, params.weight!!, activity.numberFormat1)
                )
            )
        } else {
            paramsStr.add(
                formatLabelValue(
                    activity,
                    R.string.calc_wrist_hint,
                    formatHeight(activity, lengthUnits, params.circWrist!!, activity.numberFormat1)
                )
            )
        }
        // Only measurements that pass isPositive are echoed in the input summary.
        for (i in 0..7) {
            if (paramsValues[i].isPositive()) {
                paramsStr.add(
                    formatLabelValue(activity, hints[i], formatHeight(activity, lengthUnits, paramsValues[i]!!, activity.numberFormat1))
                )
            }
        }

        val idealCircs: Array<BigDecimal>
        val reportTypeStr: String
        // Only reportType 1 takes the weight/height route; every other value uses the wrist
        // formula in the else branch.
        if (params.reportType == 1) {
            // divide with only a rounding mode keeps the dividend's scale, so wdrK's precision
            // follows the first scaled value.
            val wdrK = BigDecimalMath.scaled(300000.0, BigDecimal(params.weight!!), BigDecimal(1000.0))
                .divide(
                    BigDecimalMath.scaled(2.5, BigDecimal(params.height!!), BigDecimal(0.3)),
                    RoundingMode.HALF_EVEN
                )
                .toDouble()

            // The report shows wdrK divided by 1000, e.g. 37500 appears as 37.5.
            reportTypeStr = activity.getString(
                R.string.calc_ideal_male_report_wdr,
                activity.numberFormat1.format(wdrK / 1000)
            )

            val heights = doubleArrayOf(34000.0, 36000.0, 39000.0, 42000.0, 44000.0, 47000.0, 50000.0, 53000.0, 57000.0, 60000.0)
            val indexes = doubleArrayOf(0.925, 0.963, 0.998, 1.034, 1.069, 1.105, 1.143, 1.179, 1.219, 1.255)
            val cCoef: Double
            // Values outside the table are clamped to its first or last coefficient.
            if (wdrK >= heights[9]) {
                cCoef = indexes[9]
            } else if (wdrK <= heights[0]) {
                cCoef = indexes[0]
            } else {
                // линейная интерполяция коэффициента между соседними значениями таблицы
                var iStart = 0
                // Here wdrK lies strictly between heights[0] and heights[9], so the scan stops at
                // index 1 to 9 and the decrement leaves iStart between 0 and 8. Example: wdrK
                // 37500 stops at 39000 (index 2), iStart becomes 1, and cCoef = 0.963 + 0.035 ×
                // 1500 / 3000 = 0.9805.
                while (heights[iStart] < wdrK) {
                    iStart++
                }
                iStart--
                cCoef = (indexes[iStart + 1] - indexes[iStart]) *
                        (wdrK - heights[iStart]) /
                        (heights[iStart + 1] - heights[iStart]) +
                        indexes[iStart]
            }

            val coef = BigDecimal(cCoef)

            val factors = doubleArrayOf(0.38, 0.36, 0.30, 1.0, 0.75, 0.90, 0.54, 0.36)
            // Each ideal circumference is coef times its factor; chest's factor 1.0 makes it equal
            // to coef, and e.g. coef 0.9805 gives a neck of 0.9805 × 0.38 ≈ 0.3726.
            idealCircs = Array(8) { ZERO }.let { result ->
                for (i in 0..7) {
                    result[i] = coef.multiply(BigDecimal(factors[i]))
                }
                result
            }

        } else {
            // The wrist route scales the wrist circumference with BigDecimalMath.scaled and
            // multiplies it by 6.5 to get the base that the factors apply to.
            val factor = params.circWrist!!
                .let {
                    BigDecimalMath.scaled(0.5, BigDecimal(it), BigDecimal(0.05))
                }

            reportTypeStr = activity.getString(
                R.string.calc_ideal_male_report_mc,
                formatHeight(
                    activity,
                    lengthUnits,
                    BigDecimal(params.circWrist!!),
                    activity.numberFormat1
                )
            )

            val circBase = BigDecimal(6.5)
                .multiply(factor)

            val factors = doubleArrayOf(0.37, 0.36, 0.29, 1.0, 0.70, 0.85, 0.53, 0.34)
            idealCircs = Array(8) { ZERO }.let { result ->
                for (i in 0..7) {
                    result[i] = circBase.multiply(BigDecimal(factors[i]))
                }
                result
            }
        }

        // допустимый диапазон каждого обхвата: идеальное значение ± 0.003
        val idealCircsMin = Array(idealCircs.size) { ZERO }.let { result ->
            for (i in idealCircs.indices) {
                result[i] = idealCircs[i].subtract(BigDecimal(0.003))
            }
            result
        }

        val idealCircsMax = Array(idealCircs.size) { ZERO }.let { result ->
            for (i in idealCircs.indices) {
                result[i] = idealCircs[i].add(BigDecimal(0.003))
            }
            result
        }

        // A measured value scores 1 minus its relative distance outside the band: (value − max) /
        // max above it, (min − value) / min below it, and 1 inside it. Unmeasured slots score 0.
        // There is no lower clamp, so a value more than double the upper bound scores below zero;
        // e.g. 10% over max gives 0.9.
        val indexes = Array(idealCircs.size) { ZERO }.let {result ->
            for (i in idealCircs.indices) {
                result[i] = if (paramsValues[i].isPositive()) {
                    BigDecimal(1.0).subtract(
                        if (paramsValues[i]!! > idealCircsMax[i]) {
                            (paramsValues[i]!!.subtract(idealCircsMax[i]))
                                .divide(idealCircsMax[i], RoundingMode.HALF_EVEN)
                        } else if (paramsValues[i]!! < idealCircsMin[i]) {
                            (idealCircsMin[i].subtract(paramsValues[i]!!))
                                .divide(idealCircsMin[i], RoundingMode.HALF_EVEN)
                        } else {
                            BigDecimal(0.0)
                        }
                    )
                } else {
                    BigDecimal(0.0)
                }
            }
            result
        }

        // The average runs over all eight slots, so unmeasured ones count as 0 and pull it down:
        // four perfect measurements and four blanks give 0.5, shown as 50 after scaling by 100.
        var coefAvg = 0.0
        if (idealCircs.isNotEmpty()) {
            for (i in idealCircs.indices) {
                coefAvg += indexes[i].toDouble()
            }
            coefAvg /= idealCircs.size
        }
        coefAvg *= 100.0

        val idealCircsResult = Array(idealCircs.size) { "" }.let { result ->
            for (i in idealCircs.indices) {
                // Each line gives the label and the min–max band. For a measured value it adds the
                // current value and a variant chosen as 1 above the band, 2 below it and 0 inside
                // it. It also adds the distance outside the band (empty when inside) and 100 × (1
                // − index) as the percent deviation.
                result[i] = activity.getString(
                    R.string.calc_ideal_male_report_param,
                    activity.getString(hints[i]),
                    formatHeight(activity, lengthUnits, idealCircsMin[i], activity.numberFormat1),
                    formatHeight(activity, lengthUnits, idealCircsMax[i], activity.numberFormat1),
                    if (paramsValues[i].isPositive()) {
                        activity.getString(
                            R.string.calc_ideal_male_report_param_current,
                            formatHeight(activity, lengthUnits, paramsValues[i]!!, activity.numberFormat1),
                            String.format(
                                activity.resources
                                    .getStringArray(R.array.calc_ideal_male_report_param_current_variants)
                                    [if (paramsValues[i]!! > idealCircsMax[i]) 1 else if (paramsValues[i]!! < idealCircsMin[i]) 2 else 0],
                                if (paramsValues[i]!! > idealCircsMax[i]) {
                                    formatHeight(activity, lengthUnits, paramsValues[i]!!.subtract(idealCircsMax[i]), activity.numberFormat1)
                                } else if (paramsValues[i]!! < idealCircsMin[i]) {
                                    formatHeight(activity, lengthUnits, idealCircsMin[i].subtract(paramsValues[i]!!), activity.numberFormat1)
                                } else {
                                    ""
                                },
                                activity.numberFormat1.format(
                                    BigDecimal(100).multiply(BigDecimal(1.0).subtract(indexes[i]))
                                )
                            )
                        )
                    } else {
                        ""
                    }
                )
            }
            result
        }

        params.run {
            // paramsStr is joined with joinToString's default comma separator, while the
            // per-measurement lines are concatenated with no separator.
            result = CalcResult(
                title = activity.getString(R.string.calc_ideal_male_title),
                resume = activity.getString(
                    R.string.calc_ideal_male_resume,
                    activity.numberFormat1.format(coefAvg)
                ),
                report = activity.getString(
                    R.string.calc_ideal_male_report,
                    paramsStr.joinToString(),
                    activity.numberFormat1.format(coefAvg),
                    reportTypeStr,
                    idealCircsResult.joinToString("")
                ),
                calcId = "calc_ideal_male"
            )
            // value holds the same percentage shown in the resume; invoke returns the mutated
            // params object.
            value = coefAvg
        }

        return params
    }

}
