/*
 * Builds the full skinfold body-fat report and stores it back on params. It lists the entered
 * weight, age and sex, plus each skinfold that passes isPositive, as labelled lines. It passes the
 * folds to Util.computeScoreListFemale to get an average and four per-formula results. Each
 * formula result becomes either a value or a note naming the missing folds. Fat and lean mass come
 * from the average, which is also placed in sex-specific bands, and invoke returns params with
 * result and value set.
 */
package app.screens

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import app.action.DecimalParser
import app.action.MassUnits as ActivityUnits
import app.action.LengthUnits
import app.action.formatHeight
import app.action.formatWeight as getMassString
import app.action.isPositive
import app.action.labeledArrayValue
import app.action.labeledValue
import app.action.toIndexFromCode
import app.common.Util
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.FatCaliperParams

class FatCaliperReportBuilder(private val activity: MainActivity, private val params: FatCaliperParams) : () -> Any
{
	override fun invoke(): Any
	{
		// Age and weight are required: a null in either throws before any text is built.
		val age = params.age!!
		val sex = params.gender
		val massUnits = ActivityUnits.of(activity)
		val selectedUnitIndex = LengthUnits.of(activity)
		// Hint strings for the nine skinfolds. The order must match the indices of dimensions
		// below, because the loop pairs messages[i] with folds[i].
		val messages =
			intArrayOf(
				R.string.calc_triceps_hint,
				R.string.calc_abdomen_hint,
				R.string.calc_suprailiac_hint,
				R.string.calc_thigh_hint,
				R.string.calc_biceps_hint,
				R.string.calc_chest_hint,
				R.string.calc_axilla_hint,
				R.string.calc_subscapular_hint,
				R.string.calc_calf_hint)
		val dimensions = arrayOfNulls<BigDecimal>(9)
		dimensions[0] = params.foldTriceps?.let{BigDecimal(it)}
		dimensions[1] = params.foldAbdomen?.let{BigDecimal(it)}
		dimensions[2] = params.foldSuprailiac?.let{BigDecimal(it)}
		dimensions[3] = params.foldThigh?.let{BigDecimal(it)}
		dimensions[4] = params.foldBiceps?.let{BigDecimal(it)}
		dimensions[5] = params.foldChest?.let{BigDecimal(it)}
		dimensions[6] = params.foldAxilla?.let{BigDecimal(it)}
		dimensions[7] = params.foldSubscapular?.let{BigDecimal(it)}
		dimensions[8] = params.foldCalf?.let{BigDecimal(it)}
		val folds = dimensions.asList()
		val inputList = mutableListOf<String>()
		val weight = params.weight!!
		inputList.add(
			labeledValue(
				activity,
				R.string.calc_weight_hint,
				getMassString(activity, massUnits, weight, activity.numberFormat1)))
		val yearsPlurals = activity.resources.getQuantityString(R.plurals.years_plurals, age, age)
		inputList.add(
			labeledValue(
				activity,
				R.string.calc_age_hint,
				yearsPlurals))
		inputList.add(
			labeledArrayValue(
				activity,
				R.string.calc_sex_hint,
				R.array.sex_input_labels,
				params.gender.toIndexFromCode()))
		// Only folds that pass isPositive are listed, so skipped entries add no line to the input
		// summary.
		for(i in 0..8)
		{
			if(folds[i].isPositive())
			{
				val messageId = messages[i]
				val value = folds[i]!!
				inputList.add(
					labeledValue(
						activity,
						messageId,
						formatHeight(activity, selectedUnitIndex, value, activity.numberFormat1)))
			}
		}
		
		val triceps = DecimalParser.parse(params.foldTriceps, params.foldTriceps)
		val abdomen = DecimalParser.parse(params.foldAbdomen, params.foldAbdomen)
		val suprailiac = DecimalParser.parse(params.foldSuprailiac, params.foldSuprailiac)
		val thigh = DecimalParser.parse(params.foldThigh, params.foldThigh)
		val biceps = params.foldBiceps?.let{BigDecimal(it)}
		val chest = params.foldChest?.let{BigDecimal(it)}
		val axilla = params.foldAxilla?.let{BigDecimal(it)}
		val subscapular = params.foldSubscapular?.let{BigDecimal(it)}
		val calf = params.foldCalf?.let{BigDecimal(it)}
		// The five values are destructured in this order: the average, then the four-fold,
		// seven-fold, foldResult and Yuhasz results used below.
		val (resultAverage, fold4Result, fold7Result, foldResult, foldYuhaszResult) =
			Util.computeScoreListFemale(
				age, sex, triceps, abdomen, suprailiac, thigh, biceps, chest, axilla, subscapular, calf)
		// The four-fold line has no missing-data branch, so it is always printed as a number.
		val fold4Str =
			activity.getString(
				R.string.calc_fat_caliper_report_calc,
				activity.numberFormat2.format(fold4Result))

		var res = mutableListOf<String>()
		// A 0.0 result is treated as missing input, and each of chest, axilla and subscapular that
		// is not positive is named. For example, empty chest and axilla give both hints,
		// comma-joined and lowercased, in the no-data text. If all three are positive, the list
		// stays empty and 0 is printed as a value.
		if(fold7Result == 0.0)
		{
			if(!params.foldChest.isPositive())
				res.add(activity.getString(R.string.calc_chest_hint))
			if(!params.foldAxilla.isPositive())
				res.add(activity.getString(R.string.calc_axilla_hint))
			if(!params.foldSubscapular.isPositive())
				res.add(activity.getString(R.string.calc_subscapular_hint))
		}
		val fold7Str: String
		if(res.size > 0)
		{
			val str2 = res.joinToString().lowercase(Locale.getDefault())
			fold7Str = activity.getString(R.string.calc_fat_caliper_report_nodata, str2)
		}
		else
		{
			fold7Str =
				activity.getString(
					R.string.calc_fat_caliper_report_calc,
					activity.numberFormat2.format(fold7Result))
		}
		
		// res is reused for each formula, so it must be cleared before collecting that formula's
		// missing folds.
		res.clear()
		if(foldResult == 0.0)
		{
			if(!params.foldBiceps.isPositive())
				res.add(activity.getString(R.string.calc_biceps_hint))
			if(!params.foldSubscapular.isPositive())
				res.add(activity.getString(R.string.calc_subscapular_hint))
		}
		val foldStr: String
		if(res.size > 0)
		{
			val str2 = res.joinToString().lowercase(Locale.getDefault())
			foldStr = activity.getString(R.string.calc_fat_caliper_report_nodata, str2)
		}
		else
		{
			foldStr =
				activity.getString(
					R.string.calc_fat_caliper_report_calc,
					activity.numberFormat2.format(foldResult))
		}
		
		res.clear()
		if(foldYuhaszResult == 0.0)
		{
			if(!params.foldCalf.isPositive())
				res.add(activity.getString(R.string.calc_calf_hint))
			if(!params.foldSubscapular.isPositive())
				res.add(activity.getString(R.string.calc_subscapular_hint))
		}
		val foldYuhaszStr: String
		if(res.size > 0)
		{
			val str2 = res.joinToString().lowercase(Locale.getDefault())
			foldYuhaszStr = activity.getString(R.string.calc_fat_caliper_report_nodata, str2)
		}
		else
		{
			foldYuhaszStr =
				activity.getString(
					R.string.calc_fat_caliper_report_calc,
					activity.numberFormat2.format(foldYuhaszResult))
		}
		
		// Fat mass and lean body mass
		val fatWeight =
			BigDecimal(params.weight!!).multiply(BigDecimal(resultAverage)).divide(BigDecimal(100), RoundingMode.HALF_EVEN)
		// Fat mass is weight times the average percentage over 100, so 80 kg at 25% gives 20. Lean
		// mass is the remainder, 60.
		val fatLess = BigDecimal(params.weight!!).subtract(fatWeight)
		
		// Assessment
		val targetValue = resultAverage
		// Gender index above 1 (code 1, male) selects the male thresholds.
		val male = params.gender.toIndexFromCode() > 1
		// Five ascending percentage bounds per sex. Label ii covers bounds ii-1 to ii, and the
		// last label covers everything from bound 4 upward.
		val remainsWomen = intArrayOf(10, 14, 21, 25, 32)
		val remainsMen = intArrayOf(2, 6, 14, 18, 26)
		val remains1 = if(male) remainsMen else remainsWomen
		res = mutableListOf()
		val remainsLabelsList = activity.resources.getStringArray(R.array.calc_fat_caliper_labels)
		// targetPos starts at the last label, so a result at or above the top bound lands there.
		// It is replaced only once, by the first bound the result falls below: a man at 15% is not
		// below 2, 6 or 14 but is below 18, giving label 3.
		var targetPos = remainsLabelsList.size - 1
		for(ii in 0..4)
		{
			// Take the first category whose lower limit is above the result
			if(targetPos == remainsLabelsList.size - 1 && targetValue < remains1[ii])
				targetPos = ii
			// Label 0 gets no range line. It can only be picked as the category, for results below
			// the first bound.
			if(ii > 0)
			{
				// Each range line shows both bounds and two masses from percentOfRemaining on the
				// lean mass, with the upper mass reduced by 1.
				res.add(
					activity.getString(
						R.string.calc_fat_caliper_report_cat,
						remainsLabelsList[ii],
						remains1[ii - 1],
						remains1[ii],
						getMassString(activity, massUnits, percentOfRemaining(fatLess, remains1[ii - 1]), activity.numberFormat1),
						getMassString(activity, massUnits, percentOfRemaining(fatLess, remains1[ii]).subtract(BigDecimal(1)), activity.numberFormat1)))
			}
		}
		res.add(
			activity.getString(R.string.calc_fat_caliper_report_cat_end,
			                   remainsLabelsList[remainsLabelsList.size - 1],
			                   remains1[4],
			                   getMassString(activity, massUnits, percentOfRemaining(fatLess, remains1[4]), activity.numberFormat1)))
		
		// Assessment categories
		val remainsLabels = activity.resources.getStringArray(R.array.calc_fat_caliper_labels)
		val category = remainsLabels[targetPos]
		// The target range is 11 to 16 for men and 17 to 22 for women. The target line appears
		// only when the result exceeds the lower bound: a woman at 25% gets it, and one at 17%
		// gets an empty string.
		val assessment1 = if(male) intArrayOf(11, 16) else intArrayOf(17, 22)
		val target: String
		target =
			if(targetValue > assessment1[0]) activity.getString(
				R.string.calc_fat_caliper_report_target,
				assessment1[0],
				assessment1[1],
				getMassString(activity, massUnits, percentOfRemaining(fatLess, assessment1[0]), activity.numberFormat1),
				getMassString(activity, massUnits, percentOfRemaining(fatLess, assessment1[1]).subtract(BigDecimal(1)), activity.numberFormat1)) else ""
		val fatc = activity.numberFormat1.format(targetValue)
		val result =
			CalcResult(
				activity.getString(R.string.calc_fat_caliper_title),
				activity.getString(R.string.calc_fat_caliper_resume, fatc),
				activity.getString(
					R.string.calc_fat_caliper_report,
					inputList.joinToString(),
					fatc,
					getMassString(activity, massUnits, fatWeight, activity.numberFormat1),
					getMassString(activity, massUnits, fatLess, activity.numberFormat1),
					res.joinToString(""),
					category,
					fold4Str,
					foldStr,
					foldYuhaszStr,
					fold7Str,
					target
				),
				"calc_fat_caliper")
		// Both the rendered report and the raw average are written onto params, which is returned
		// as the invoke result.
		params.result = result
		params.value = targetValue
		return params
	}
}
