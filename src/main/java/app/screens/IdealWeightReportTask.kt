/*
 * Builds the ideal-weight report from height, wrist circumference, age and gender. The entered
 * values become labeled lines. Util.buildMeasureList supplies a main weight at index 0 followed by
 * further formula results. The wrist value picks a body-type word through calcBodyFatRatio. The
 * formatted strings fill the resume and report templates, and the result and the main weight are
 * written back to the params, which are returned.
 */
package app.screens

import java.math.BigDecimal
import java.util.Locale
import app.action.LengthUnits
import app.action.MassUnits
import app.action.calcBodyFatRatio
import app.action.formatHeight
import app.action.labeledArrayValue as formatLabelArrayValue
import app.action.labeledValue as formatLabelValue
import app.action.formatWeight
import app.action.kilosFromGrams
import app.action.toIndexFromCode
import app.common.Util
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.IdealWeightParams

class IdealWeightReportTask(val activity: MainActivity, val params: IdealWeightParams) : () -> CalcParams {
    override operator fun invoke(): CalcParams {
        // Age, height and circWrist are read with !!, so each must be set before this is invoked.
        val age = params.age!!
        val gender = params.gender
        val sign = gender

        val weightUnit = MassUnits.selectedIndex(activity)
        val heightUnit = LengthUnits.selectedIndex(activity)

        // Holds the formatted wrist circumference, shown both in the input list and as its own
        // report argument.
        val defaultManualHeightText = formatHeight(activity, heightUnit, params.circWrist!!, activity.numberFormat1)
        val param = ArrayList<String>()
        param.add(formatLabelValue(activity, R.string.calc_height_hint, formatHeight(activity, heightUnit, params.height!!, activity.numberFormat1)))
        param.add(formatLabelValue(activity, R.string.calc_wrist_hint, defaultManualHeightText))
        val ageStr = activity.resources.getQuantityString(R.plurals.years_plurals, age, age)
        param.add(formatLabelValue(activity, R.string.calc_age_hint, ageStr))
        param.add(formatLabelArrayValue(activity, R.string.calc_sex_hint, R.array.sex_input_labels, params.gender.toIndexFromCode()))

        val height = BigDecimal(params.height!!)
        val circ = BigDecimal(params.circWrist!!)

        val weightList = Util.buildMeasureList(height, circ , age, sign)

        // The resume shows weightList[0] passed through kilosFromGrams and multiplied by 1000,
        // while the report below formats weightList[0] directly.
        val defaultManualWeightText = formatWeight(activity, weightUnit, kilosFromGrams(weightList[0])*1000, activity.numberFormat1)

        // One formatted line is built for each entry after index 0; the report reads five of them,
        // so weightList needs at least six entries.
        val weightListResult = Array(weightList.size - 1) {
            val strWeight = formatWeight(activity, weightUnit, weightList[it + 1], activity.numberFormat1)
            activity.getString(R.string.calc_ideal_weight_report_calc, strWeight)
        }

        val bodyCoeff = params.circWrist!!.calcBodyFatRatio().toDouble()
        val bodyConst = activity.resources.getStringArray(R.array.body_types)[
                if (bodyCoeff > 0.17) {
                    2
                } else if (bodyCoeff >= 0.15) {
                    1
                } else {
                    0
                }
        ].lowercase(Locale.getDefault())

        val title = activity.getString(R.string.calc_ideal_weight_title)
        val resumeStr = activity.getString(R.string.calc_ideal_weight_resume, defaultManualWeightText)
        val reportStr = activity.getString(R.string.calc_ideal_weight_report,
                formatWeight(activity, weightUnit, weightList[0], activity.numberFormat1),
                param.joinToString(),
                defaultManualHeightText,
                bodyConst,
                weightListResult[0], weightListResult[1], weightListResult[2], weightListResult[3], weightListResult[4])

        params.result = CalcResult(title, resumeStr, reportStr, "calc_ideal_weight")
        // Stores the unformatted main weight as the numeric value next to the text result.
        params.value = weightList[0].toDouble()
        return params
    }
}
