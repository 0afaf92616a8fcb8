/*
 * Builds the BMI report for a BmiParams and returns that same object with result and value filled
 * in. From height and weight it computes imt through Util.calcWeightIndex and imtDepr by direct
 * division. It uses a fixed list of borders to pick a label from R.array.calc_imt_cats_labels and
 * to build seven weight ranges. All of it is formatted in the current units.
 */
package app.screens

import app.action.calcIdealWeightDefault
import app.action.calcMaxDailyLoad
import app.action.MassUnits.selectedIndex as currentWeightUnits
import app.action.formatHeight
import app.action.formatWeight
import app.action.fromStonesPounds as stonesPoundsToKg
import app.common.Util
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.BmiParams
import ru.mellerex.foodie.data.CalcResult
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Отчет расчета ИМТ (BMI)
 */
class BmiReportCalc(
    private val activity: MainActivity,
    private val params: BmiParams
) : () -> BmiParams {

    override fun invoke(): BmiParams {

        // Both inputs are force-unwrapped, so invoke throws NullPointerException if height or
        // weight is still null.
        val idealWeight = params.height!!.calcIdealWeightDefault()
        val maxLoad = params.weight!!.calcMaxDailyLoad()

        val weightUnits = currentWeightUnits(activity)
        val lengthUnits = activity.uiModel.profile.settings.lengthUnits

        // imtDepr is maxLoad divided by idealWeight squared times 1000, rounded half-up to two
        // decimals; a zero idealWeight makes divide throw ArithmeticException.
        val imtDepr = idealWeight.multiply(idealWeight).multiply(BigDecimal(1000))
            .let { maxLoad.divide(it, 2, RoundingMode.HALF_UP) }
        val imt = Util.calcWeightIndex(maxLoad, idealWeight)
        val dsc = activity.resources.getStringArray(R.array.calc_imt_cats_labels)
        val borders = doubleArrayOf(16.0, 18.5, 25.0, 30.0, 35.0, 40.0)

        // диапазоны веса для каждой категории ИМТ
        val str = mutableListOf<String>()
        // 6 is the index past the last border, so an imt at or above the top border keeps category
        // 6, and dsc needs seven labels.
        var iCoef = 6
        for (i in borders.indices) {
            // Only the first border that imt falls below sets the category, because later passes
            // see iCoef already changed; e.g. imt 27 passes 16, 18.5 and 25 and stops at 30,
            // giving 3.
            if (iCoef == 6 && imt < BigDecimal(borders[i].toString())) {
                iCoef = i
            }

            // Each entry is "low - high": low is the weight at the previous border and high the
            // weight at this border minus one step, so a range ends below where the next begins.
            // The step is 1 for unit index 0, otherwise fromStonesPounds(0, 0.1). The first entry
            // has no low end.
            str.add(
                "${
                    if (i != 0) {
                        "${formatWeight(
                            activity,
                            weightUnits,
                            Util.calcIndex(borders[i - 1], idealWeight.toDouble()),
                            activity.numberFormat1
                        )} - "
                    } else {
                        ""
                    }
                }${
                    formatWeight(
                        activity,
                        weightUnits,
                        Util.calcIndex(borders[i], idealWeight.toDouble()).subtract(
                            if (weightUnits > 0) {
                                stonesPoundsToKg(0, 0.1)
                            } else {
                                BigDecimal(1)
                            }
                        ),
                        activity.numberFormat1
                    )
                }"
            )
        }
        // A seventh entry holds only the weight at the top border, so str has exactly the items
        // str[0] to str[6] read below.
        str.add(
            formatWeight(
                activity,
                weightUnits,
                Util.calcIndex(borders[borders.size - 1], idealWeight.toDouble()),
                activity.numberFormat1
            )
        )

        params.run {
            result = CalcResult(
                title = activity.getString(R.string.calc_imt_title),
                resume = activity.getString(
                    R.string.calc_imt_resume,
                    activity.numberFormat2.format(imt)
                ),
                report = activity.getString(
                    R.string.calc_imt_report,
                    activity.numberFormat2.format(imt),
                    formatWeight(activity, weightUnits, weight, activity.numberFormat1),
                    formatHeight(activity, lengthUnits, height, activity.numberFormat1),
                    dsc[iCoef],
                    activity.numberFormat1.format(imtDepr),
                    str[0],
                    str[1],
                    str[2],
                    str[3],
                    str[4],
                    str[5],
                    str[6]
                ),
                calcId = "calc_bmi"
            )
            value = imt.toDouble()
        }

        return params
    }
}
