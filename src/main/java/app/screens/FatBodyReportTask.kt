/*
 * Builds the body-fat report from FatBodyParams. The entered measurements become labeled lines,
 * and the parsed numbers go to Util.computeScoreListMale. The returned list is turned into a
 * resume and a detailed report. Index 0 of that list is the fat percentage behind everything else:
 * fat and lean mass, the category and the target range. Indices 1 to 3 are shown as separate
 * formula results. The finished CalcResult and the percentage are written back into the same
 * params object, which is also returned.
 */
package app.screens

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import app.action.DecimalParser
import app.action.LengthUnits
import app.action.MassUnits
import app.action.formatHeight
import app.action.labeledArrayValue as formatLabelArrayValue
import app.action.labeledValue as formatLabelValue
import app.action.formatWeight
import app.action.isPositive
import app.action.toIndexFromCode
import app.common.Util
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.FatBodyParams

class FatBodyReportTask(val activity: MainActivity, val params: FatBodyParams) : () -> CalcParams {

    /**
     * Age, height and weight are read with !!, so each must be set; a null throws before any text
     * is built.
     */
    override operator fun invoke(): CalcParams {
        val age = params.age!!
        val sign = params.gender

        val weightUnitId = MassUnits.selectedIndex(activity)
        val heightUnitId = LengthUnits.selectedIndex(activity)

        // These labels are listed in the same order as the circumference arguments to
        // Util.listOfNonEmpty below, and a label is picked by the same position.
        val circIds = intArrayOf(
                R.string.calc_neck_hint,
                R.string.calc_waist_hint,
                R.string.calc_buttocks_hint,
                R.string.calc_wrist_hint,
                R.string.calc_forearm_max_hint,
                R.string.calc_hip_top_hint,
                R.string.calc_shin_hint)

        val circList = Util.listOfNonEmpty(
                params.circNeck?.let { BigDecimal(it) },
                params.circWaist?.let { BigDecimal(it) },
                params.circButtocks?.let { BigDecimal(it) },
                params.circWrist?.let { BigDecimal(it) },
                params.circForearmMax?.let { BigDecimal(it) },
                params.circHipTop?.let { BigDecimal(it) },
                params.circShin?.let { BigDecimal(it) })

        val param = ArrayList<String>()
        param.add(formatLabelValue(activity, R.string.calc_height_hint, formatHeight(activity, heightUnitId, params.height!!, activity.numberFormat1)))
        param.add(formatLabelValue(activity, R.string.calc_weight_hint, formatWeight(activity, weightUnitId, params.weight!!, activity.numberFormat1)))
        val ageStr = activity.resources.getQuantityString(R.plurals.years_plurals, age, age)
        param.add(formatLabelValue(activity, R.string.calc_age_hint, ageStr))
        param.add(formatLabelArrayValue(activity, R.string.calc_sex_hint, R.array.sex_input_labels, params.gender.toIndexFromCode()))
        // Only circumferences that pass isPositive are listed, each formatted in the selected
        // length unit.
        circList.forEachIndexed { index, bigDecimal ->
            if (bigDecimal.isPositive()) {
                param.add(formatLabelValue(activity, circIds[index], formatHeight(activity, heightUnitId, bigDecimal!!, activity.numberFormat1)))
            }
        }

        val height = DecimalParser.parse(params.height, params.height)
        val weight = DecimalParser.parse(params.weight, params.weight)
        val circNeck = DecimalParser.parse(params.circNeck, params.circNeck)
        val circWaist = DecimalParser.parse(params.circWaist, params.circWaist)
        val circButtock = DecimalParser.parse(params.circButtocks, params.circButtocks)
        val circWrist = params.circWrist?.let { BigDecimal(it) }
        val circForearmMax = params.circForearmMax?.let { BigDecimal(it) }
        val circHipTop = params.circHipTop?.let { BigDecimal(it) }
        val circShin = params.circShin?.let { BigDecimal(it) }

        // One call returns every score. Index 0 is used below as a percentage of body weight, and
        // a 0.0 at index 2 or 3 is treated as not computed.
        val scoreList = Util.computeScoreListMale(height, weight, age, sign,
                circNeck, circWaist, circButtock,
                circWrist, circForearmMax, circHipTop, circShin)

        val value = scoreList[0]

        val resumeStr = activity.getString(R.string.calc_fat_body_resume, activity.numberFormat1.format(value))

        val secondScore = scoreList[1]
        val secondFormula = activity.getString(R.string.calc_fat_body_report_calc, activity.numberFormat2.format(secondScore))

        val data = ArrayList<String>()
        // When the third score is 0.0, the wrist entry is checked. With sign 1 the forearm is also
        // checked; with any other sign, hip and shin are checked. Each entry that is not positive
        // is named in a no-data message in place of a number.
        if (scoreList[2] == 0.0) {
            if (!params.circWrist.isPositive()) {
                data.add(activity.getString(R.string.calc_wrist_hint))
            }

            if (sign == 1) {
                if (!params.circForearmMax.isPositive()) {
                    data.add(activity.getString(R.string.calc_forearm_max_hint))
                }
            } else {
                if (!params.circHipTop.isPositive()) {
                    data.add(activity.getString(R.string.calc_hip_top_hint))
                }

                if (!params.circShin.isPositive()) {
                    data.add(activity.getString(R.string.calc_shin_hint))
                }
            }
        }
        // If at least one entry was collected, the joined, lower-cased labels replace the formula
        // value; otherwise the score is shown with two decimals.
        val thirdFormula = if (data.size > 0) {
            activity.getString(R.string.calc_fat_body_report_nodata, data.joinToString().lowercase(Locale.getDefault()))
        } else {
            activity.getString(R.string.calc_fat_body_report_calc, activity.numberFormat2.format(scoreList[2]))
        }

        // The list is reused for the fourth score, so it must be cleared first; here only the
        // wrist, and the forearm when sign is below 1, are checked.
        data.clear()
        if (scoreList[3] == 0.0) {
            if (!params.circWrist.isPositive()) {
                data.add(activity.getString(R.string.calc_wrist_hint))
            }

            if (sign < 1) {
                if (!params.circForearmMax.isPositive()) {
                    data.add(activity.getString(R.string.calc_forearm_max_hint))
                }
            }
        }
        val fourthFormula = if (data.size > 0) {
            activity.getString(R.string.calc_fat_body_report_nodata, data.joinToString().lowercase(Locale.getDefault()))
        } else {
            activity.getString(R.string.calc_fat_body_report_calc, activity.numberFormat2.format(scoreList[3]))
        }

        val calculation = activity.resources.getStringArray(R.array.calc_fat_body_calc_types)
        val calculationDesc = activity.resources.getStringArray(R.array.calc_fat_body_calc_types_desc)

        // Fat mass is weight times the percentage divided by 100, rounded half-even at the
        // dividend's scale. For example, weight 80 at 25 gives 20, leaving 60 as lean mass.
        val fatWeight = BigDecimal(params.weight!!).multiply(BigDecimal(value)).divide(BigDecimal(100), RoundingMode.HALF_EVEN)
        val slimWeight = BigDecimal(params.weight!!).subtract(fatWeight)

        // Gender indices above 1 select the second threshold set, target range and calculation
        // text; all other indices use the first.
        val genderIndex = if (params.gender.toIndexFromCode() > 1) 1 else 0

        // Five ascending percentage thresholds separate the category labels; the last label covers
        // everything from bodyArray[4] upward.
        val bodyArray = if (genderIndex != 0) {
            intArrayOf(2, 6, 14, 18, 26)
        } else {
            intArrayOf(10, 14, 21, 25, 32)
        }

        val bodyInfoList = ArrayList<String>()
        val bodyResources = activity.resources.getStringArray(R.array.calc_fat_body_labels)

        // Starts at the last label and moves to the first threshold the percentage is below. For
        // example, with the first set and a value of 23, the checks against 10, 14 and 21 fail and
        // 25 matches, so body becomes 3. A value of 32 or more keeps the last label.
        var body = bodyResources.size - 1

        bodyArray.forEachIndexed { index, i ->
            if (body == bodyResources.size - 1 && value < i.toDouble()) {
                body = index
            }

            // Each category from index 1 to 4 gets a line with its percentage bounds and the
            // weights that percentOfRemaining gives from the lean mass for both bounds, the upper
            // one reduced by 1.
            if (index > 0) {
                bodyInfoList.add(activity.getString(R.string.calc_fat_body_report_cat, bodyResources[index], bodyArray[index - 1], bodyArray[index],
                        formatWeight(activity, weightUnitId, percentOfRemaining(slimWeight, bodyArray[index - 1]), activity.numberFormat1),
                        formatWeight(activity, weightUnitId, percentOfRemaining(slimWeight, bodyArray[index]).subtract(BigDecimal(1)), activity.numberFormat1)))
            }
        }

        // The last label has no upper bound, so it uses its own template with only the lower
        // threshold.
        bodyInfoList.add(activity.getString(R.string.calc_fat_body_report_cat_end, bodyResources[bodyResources.size - 1], bodyArray[4],
                formatWeight(activity, weightUnitId, percentOfRemaining(slimWeight, bodyArray[4]), activity.numberFormat1)))

        val bodyInfo = activity.resources.getStringArray(R.array.calc_fat_body_labels)[body]

        val bodyLimits = if (genderIndex != 0) {
            intArrayOf(11, 16)
        } else {
            intArrayOf(17, 22)
        }

        // A target line is added only when the percentage exceeds the lower limit; otherwise an
        // empty string fills that report slot.
        val purposeType = if (value > bodyLimits[0]) {
            activity.getString(R.string.calc_fat_body_report_target, bodyLimits[0], bodyLimits[1],
                    formatWeight(activity, weightUnitId, percentOfRemaining(slimWeight, bodyLimits[0]), activity.numberFormat1),
                    formatWeight(activity, weightUnitId, percentOfRemaining(slimWeight, bodyLimits[1]).subtract(BigDecimal(1)), activity.numberFormat1))
        } else {
            ""
        }

        val title = activity.getString(R.string.calc_fat_body_title)
        // The argument order must match the placeholders in calc_fat_body_report. The calculation
        // type and description are picked with the same gender index as the thresholds.
        val report = activity.getString(R.string.calc_fat_body_report, param.joinToString(),
                activity.numberFormat1.format(value),
                formatWeight(activity, weightUnitId, fatWeight, activity.numberFormat1),
                formatWeight(activity, weightUnitId, slimWeight, activity.numberFormat1),
                bodyInfoList.joinToString(""),
                bodyInfo,
                secondFormula,
                thirdFormula,
                fourthFormula,
                calculation[genderIndex], calculationDesc[genderIndex],
                purposeType
        )

        // Callers read the outcome from the returned object, which is the same params instance
        // passed in.
        params.result = CalcResult(title, resumeStr, report, "calc_fat_body")
        params.value = value
        return params
    }
}
