/*
 * Turns stored actions, meaning calculator results and body-measurement tracker entries, into
 * short localized strings, and holds small helpers for that text. describeAction builds a headline
 * from the result and the action type, describeActionParams renders the inputs or measured values,
 * and getActionHistoryTitle picks a group heading; all three read unit settings and number formats
 * from the MainActivity passed in. The measurement summaries share one pattern: parallel lists of
 * values and label resources are walked by index, only positive values are kept via isPositive,
 * each is rendered as "label: value" by labeledValue, and the pieces are joined with commas or
 * replaced by a no-data string. PendingIntent flag constants, an HTML-to-AnnotatedString parser
 * for Compose and a few numeric and code-mapping helpers sit alongside.
 */
@file:JvmName("ActionText")

package app.action

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.os.Build

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString

import app.action.MassUnits.selectedIndex as massUnitsOf
import app.bridge.LocalizedHost

import java.math.BigDecimal
import java.util.Locale

import kotlin.math.pow

import org.jsoup.Jsoup
import org.jsoup.select.NodeTraversor

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.BmiParams
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CpfcParams
import ru.mellerex.foodie.data.FatBodyParams
import ru.mellerex.foodie.data.FatCaliperParams
import ru.mellerex.foodie.data.HeartRateParams
import ru.mellerex.foodie.data.IdealFemaleParams
import ru.mellerex.foodie.data.IdealMaleParams
import ru.mellerex.foodie.data.IdealWeightParams
import ru.mellerex.foodie.data.Measures
import ru.mellerex.foodie.data.MeasuresParams
import ru.mellerex.foodie.data.WaterNormParams

// PendingIntent flags, marked immutable where the platform supports it
@SuppressLint("ObsoleteSdkInt", "InlinedApi")
@JvmField
val flagsOne: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    (PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE) else
    PendingIntent.FLAG_CANCEL_CURRENT

/**
 * On M and above this carries only FLAG_IMMUTABLE; below M it is 0, so no flag is added at all.
 */
@SuppressLint("ObsoleteSdkInt", "InlinedApi")
@JvmField
val flagsTwo: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    PendingIntent.FLAG_IMMUTABLE else 0

/**
 * Same split as flagsOne, but FLAG_UPDATE_CURRENT keeps an existing matching PendingIntent and
 * replaces its extras rather than cancelling it.
 */
@SuppressLint("ObsoleteSdkInt", "InlinedApi")
@JvmField
val flagsThree: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) else
    PendingIntent.FLAG_UPDATE_CURRENT

/**
 * Only CalcParams and MeasuresParams produce a headline; any other params type leaves summary null
 * before the comment step below.
 */
fun describeAction(activity: MainActivity, action: Action, hideParams: Boolean = false): String? {
    val p = action.params
    var summary = when (p) {
        is CalcParams -> p.result?.title + ": " + p.value?.toDouble()?.let {
            // The unit suffix is chosen by action type: percent results use numberFormat1, BMI,
            // calories and bpm use numberFormat2, water goes through formatVolume with the
            // profile's water units, and ideal weight goes through formatWeight with
            // massUnitsOf(activity).
            when (action.type) {
                "calc_ideal_female" -> activity.getString(R.string.percent_units, activity.numberFormat1.format(it))
                "calc_fat_caliper" -> activity.getString(R.string.percent_units, activity.numberFormat1.format(it))
                "calc_ideal_male" -> activity.getString(R.string.percent_units, activity.numberFormat1.format(it))
                "calc_bmi" -> activity.getString(R.string.bmi_units, activity.numberFormat2.format(it))
                "calc_cpfc" -> activity.getString(R.string.cal_units, activity.numberFormat2.format(it))
                "calc_fat_body" -> activity.getString(R.string.percent_units, activity.numberFormat1.format(it))
                "calc_heart_rate" -> activity.getString(R.string.bpm_units, activity.numberFormat2.format(it))
                "calc_water" -> formatVolume(activity, activity.uiModel.profile.settings.waterUnits, it, activity.numberFormat1, false)
                "calc_ideal_weight" -> formatWeight(activity, massUnitsOf(activity), it, activity.numberFormat1)
                else -> null
            }
        }
        is MeasuresParams -> when (action.type) {
            "tracker_girths" -> activity.getString(R.string.tracking_girths_action_title)
            "tracker_skinfolds" -> activity.getString(R.string.tracking_skinfolds_action_title)
            "tracker_weight" -> activity.getString(R.string.tracking_weight_action_title)
            else -> null
        }
        else -> null
    }
    // With hideParams true the action's non-blank comment is appended: summary "BMI: 22" plus
    // comment "after run" gives "BMI: 22, after run"; a blank comment leaves summary unchanged,
    // and a null summary is replaced by the comment alone.
    if (hideParams)
        summary = (action.params?.comment?.takeIf(String::isNotBlank)?.let {
            summary?.plus(", ")?.plus(it) ?: it
        }) ?: summary
    return summary
}

@Suppress("SameParameterValue")
fun describeActionParams(activity: MainActivity, action: Action, hideParams: Boolean): String? {
    // first holds the mass units and second the length units; length inputs such as height and
    // wrist go through formatHeight with second.
    val ms = activity.uiModel.profile.settings.let { Triple(it.massUnits, it.lengthUnits, it.waterUnits) }
    // Each params subtype fills its own format string. Activity labels are picked from a string
    // array by activityType, lowercased in the default locale and cut before " (", so "Moderate (3
    // times a week)" becomes "moderate". An activityType outside the array throws. A null age is
    // passed as 0 to the years plural.
    return when (val p = action.params) {
        is BmiParams -> activity.getString(R.string.calc_imt_params_label,
            formatHeight(activity, ms.second, p.height, activity.numberFormat1),
            formatWeight(activity, ms.first, p.weight, activity.numberFormat1))
        is CpfcParams -> activity.resources.getString(R.string.calc_cpfc_params_label,
            formatHeight(activity, ms.second, p.height, activity.numberFormat1),
            formatWeight(activity, ms.first, p.weight, activity.numberFormat1),
            activity.resources.getStringArray(R.array.calc_cpfc_activity_labels)[p.activityType].lowercase(Locale.getDefault()).substringBefore(" ("))
        is FatBodyParams -> activity.resources.getString(R.string.calc_fat_body_params_label,
            formatHeight(activity, ms.second, p.height, activity.numberFormat1),
            formatWeight(activity, ms.first, p.weight, activity.numberFormat1),
            p.age.let { activity.resources.getQuantityString(R.plurals.years_plurals, it ?: 0, it ?: 0) })
        is FatCaliperParams -> activity.resources.getString(R.string.calc_fat_caliper_params_label,
            formatWeight(activity, ms.first, p.weight, activity.numberFormat1),
            p.age.let { activity.resources.getQuantityString(R.plurals.years_plurals, it ?: 0, it ?: 0) })
        is HeartRateParams -> {
            // A positive reportType reports the target heart rate; zero or below reports the
            // resting rate.
            if (p.reportType > 0)
                activity.resources.getString(R.string.calc_heart_rate_params_label_1, p.thrRate.toString())
            else
                activity.resources.getString(R.string.calc_heart_rate_params_label_0, p.restRate.toString())
        }
        is IdealMaleParams -> {
            // A positive reportType reports height and weight; otherwise only the wrist
            // circumference, formatted as a length.
            if (p.reportType > 0)
                activity.resources.getString(R.string.calc_ideal_male_params_label_1, formatHeight(activity, ms.second, p.height, activity.numberFormat1),
                    formatWeight(activity, ms.first, p.weight, activity.numberFormat1))
            else
                activity.resources.getString(R.string.calc_ideal_male_params_label_0, formatHeight(activity, ms.second, p.circWrist, activity.numberFormat1))
        }
        is IdealFemaleParams -> activity.resources.getString(R.string.calc_ideal_female_params_label, formatHeight(activity, ms.second, p.height, activity.numberFormat1))
        is WaterNormParams -> activity.resources.getString(R.string.calc_water_params_label,
            formatWeight(activity, ms.first, p.weight, activity.numberFormat1),
            activity.resources.getStringArray(R.array.calc_water_activity_labels)[p.activityType].lowercase(Locale.getDefault()).substringBefore(" ("))
        is IdealWeightParams -> activity.resources.getString(R.string.calc_ideal_weight_params_label,
            formatHeight(activity, ms.second, p.height, activity.numberFormat1),
            formatHeight(activity, ms.second, p.circWrist, activity.numberFormat1))
        is MeasuresParams -> {
            // Without measures every tracker type yields null.
            val m = p.measures
            if (m != null) {
                // With hideParams the girth and skinfold entries show only a count, and a null
                // amount counts as 0 for the plural.
                when (action.type) {
                    "tracker_girths" ->
                        if (hideParams) (p.amount ?: 0).let { activity.resources.getQuantityString(R.plurals.tracking_girths_plurals, it, it) }
                        else summarizeGirths(activity, m)
                    "tracker_skinfolds" ->
                        if (hideParams) (p.amount ?: 0).let { activity.resources.getQuantityString(R.plurals.tracking_skinfolds_plurals, it, it) }
                        else summarizeSkinfolds(activity, m)
                    "tracker_weight" -> {
                        // Compact form: the weight label, extended with a count phrase only when
                        // amount is above 0; a null or zero amount leaves the weight text alone.
                        if (hideParams) {
                            val text = labeledValue(activity, R.string.calc_weight_hint,
                                formatWeight(activity, activity.uiModel.profile.settings.massUnits, m.weight,
                                    activity.numberFormat1))
                            p.amount?.takeIf { it > 0 }?.let {
                                activity.getString(R.string.tracking_weight_action_params_text, text,
                                    activity.resources.getQuantityString(R.plurals.tracking_skinfolds_plurals, it, it))
                            } ?: text
                        } else {
                            // Full form: weight first, then each body component, then BMI, each
                            // added only when positive.
                            val massUnits = activity.uiModel.profile.settings.massUnits
                            val parts = mutableListOf<String?>()
                            if (m.weight.isPositive())
                                parts.add(labeledValue(activity, R.string.calc_weight_hint,
                                    formatWeight(activity, massUnits, m.weight, activity.numberFormat1)))
                            // Indexes 0 to 4 of both lists line up with the five label ids, so one
                            // component can add two entries under the same label, first its
                            // percent and then its mass. Reordering either list mislabels values.
                            val valuesPercent = listOf(m.fatPercent, m.waterPercent, m.musclePercent, m.bonePercent, m.visceralPercent)
                            val valuesMass = listOf(m.fatMass, m.waterMass, m.muscleMass, m.boneMass, m.visceralMass)
                            listOf(R.string.tracking_weight_ext_mass_fat_hint, R.string.tracking_weight_ext_mass_water_hint,
                                R.string.tracking_weight_ext_mass_muscles_hint, R.string.tracking_weight_ext_mass_bones_hint,
                                R.string.tracking_weight_ext_mass_visceral_hint).forEachIndexed { ix, strId ->
                                if (valuesPercent[ix].isPositive())
                                    parts.add(labeledValue(activity, strId,
                                        activity.numberFormatPercent.format(valuesPercent[ix]!!.toBigDecimal().toDouble())))
                                if (valuesMass[ix].isPositive())
                                    parts.add(labeledValue(activity, strId,
                                        formatWeight(activity, massUnits, valuesMass[ix], activity.numberFormat1)))
                            }
                            // BMI is appended last and only when it converts to a positive
                            // BigDecimal.
                            m.bmi?.toBigDecimal()?.takeIf(BigDecimal::isPositive)?.let {
                                val text = activity.getString(R.string.bmi_units, activity.numberFormat2.format(it.toDouble()))
                                parts.add(labeledValue(activity, R.string.tracking_weight_action_bmi, text))
                            }
                            // joinToString uses its default ", " separator.
                            if (parts.isNotEmpty()) parts.joinToString() else activity.getString(R.string.no_data_label)
                        }
                    }
                    else -> null
                }
            } else
                null
        }
        else -> null
    }
}

/**
 * The params type is checked first; only other params fall back to typeGroup, and an unknown group
 * yields an empty title.
 */
@Suppress("unused", "MoveVariableDeclarationIntoWhen")
fun getActionHistoryTitle(activity: MainActivity, action: Action, hideParams: Boolean): String {
    var title = when (action.params) {
        is MeasuresParams -> activity.getString(R.string.tracking_measures_history_title)
        is CalcParams -> activity.getString(R.string.calc_history_title)
        else -> when (action.typeGroup) {
            "water" -> activity.getString(R.string.tracking_water_history_title)
            "meal" -> activity.getString(R.string.tracking_meal_history_title)
            "sleep" -> activity.getString(R.string.coach_sleep_label)
            else -> ""
        }
    }
    // Same comment rule as describeAction, but title is never null: an empty title with comment
    // "x" becomes ", x".
    if (hideParams)
        title = (action.params?.comment?.takeIf(String::isNotBlank)?.let {
            title + ", " + it
        }) ?: title
    return title
}

/**
 * Headings h1 to h6 map to the Material typography styles. Jsoup parses the markup, NodeTraversor
 * hands every node to the HTMLContent visitor, and the text it gathers in builder is returned as
 * an AnnotatedString.
 */
@Composable
fun parseHtml(html: String, parentFontSize: Double? = null, isSmallWindow: Boolean = false): AnnotatedString {
    // The map is rebuilt on every composition, but it serves as a remember key by equality, so
    // equal styles keep the cached result.
    val stylesMap = listOf("h1" to MaterialTheme.typography.h1, "h2" to MaterialTheme.typography.h2,
        "h3" to MaterialTheme.typography.h3, "h4" to MaterialTheme.typography.h4,
        "h5" to MaterialTheme.typography.h5, "h6" to MaterialTheme.typography.h6).toMap()
    val curColor = LocalContentColor.current
    // the markup is parsed again when the text, styles, color or sizing change
    return remember(html, stylesMap, curColor, parentFontSize, isSmallWindow) {
        // With isSmallWindow set, the content color stands in for the markup's font colors.
        val content = HTMLContent(stylesMap, parentFontSize, if (isSmallWindow) curColor else null, curColor)
        // parseBodyFragment wraps the fragment in a body element, so bare text and inline tags
        // parse without an enclosing document.
        NodeTraversor.traverse(content, Jsoup.parseBodyFragment(html).body())
        content.builder.toAnnotatedString()
    }
}

/**
 * Compares with compareTo, so scale is ignored: clamp(5, 1, 3) gives 3 and clamp(0, 1, 3) gives 1.
 * The returned value is the same object that was passed in. If min is above max, min wins, because
 * it is tested first.
 */
fun clamp(v: BigDecimal, min: BigDecimal, max: BigDecimal) = when {
    v < min -> min
    v > max -> max
    else -> v
}

/**
 * Multiplies all numbers, then takes the n-th root: [2, 8] gives 16, then 16^(1/2) = 4. A zero
 * makes the result 0, a negative product over two or more numbers gives NaN from pow, and a very
 * large product can reach Infinity.
 */
fun geometricMean(numbers: List<Double>): Double {
    var product = 1.0
    for (n in numbers) product *= n
    return when {
        // An empty list returns 0 instead of the untouched product 1.
        numbers.isEmpty() -> 0.0
        numbers.size == 1 -> product
        else -> product.pow(1.0 / numbers.size)
    }
}

/**
 * The 17 girth values and 17 label ids are matched by position, so adding a girth means inserting
 * into both lists at the same index. Lengths go through formatHeight with the profile's length
 * units.
 */
fun summarizeGirths(activity: MainActivity, measures: Measures): String {
    val lengthUnits = activity.uiModel.profile.settings.lengthUnits
    val parts = mutableListOf<String?>()
    val values = listOf(measures.circWrist, measures.circForearmMax, measures.circShoulderMax, measures.circShoulderTop, measures.circNeck, measures.circChestMax,
        measures.circChestTop, measures.circChestBottom, measures.circWaist, measures.circAbdomen, measures.circButtocks,
        measures.circHipTop, measures.circHipMiddle, measures.circHipBottom, measures.circKnee, measures.circShin, measures.circAnkle)
    listOf(
        R.string.calc_wrist_hint, R.string.calc_forearm_max_hint, R.string.calc_shoulder_max_hint,
        R.string.calc_shoulder_top_hint, R.string.calc_neck_hint, R.string.calc_chest_max_hint,
        R.string.calc_chest_top_hint, R.string.calc_chest_bottom_hint, R.string.calc_waist_hint,
        R.string.calc_abdomen_circ_hint, R.string.calc_buttocks_hint, R.string.calc_hip_top_hint,
        R.string.calc_hip_middle_hint, R.string.calc_hip_bottom_hint, R.string.calc_knee_hint,
        R.string.calc_shin_hint, R.string.calc_ankle_hint).forEachIndexed { ix, strId ->
        if (values[ix].isPositive())
            parts.add(
                labeledValue(activity, strId,
                    formatHeight(activity, lengthUnits, values[ix], activity.numberFormat1)))
    }
    // The fat percent estimated from girths is appended after all girths, only when positive.
    measures.fatPercentByGirths?.toBigDecimal()?.takeIf(BigDecimal::isPositive)?.let {
        parts.add(labeledValue(activity, R.string.tracking_action_param_fat,
            activity.numberFormatPercent.format(it.toDouble())))
    }
    return if (parts.isNotEmpty()) parts.joinToString() else activity.getString(R.string.no_data_label)
}

/**
 * The label is lowercased in the default locale: label "Waist" with "80 cm" gives "waist: 80 cm".
 */
fun labeledValue(host: LocalizedHost, strId: Int, strParamResult: String): String {
    val resources = host.getResources()
    val strAppend1 = resources.getString(strId)
    return "${strAppend1.lowercase(Locale.getDefault())}: $strParamResult"
}

/**
 * Unlike labeledValue, the array entry is lowercased as well; an index outside the array throws.
 */
fun labeledArrayValue(host: LocalizedHost, strId: Int, arrayId: Int, index: Int): String {
    val resources = host.getResources()
    val strAppend1 = resources.getString(strId)
    val resultArray = resources.getStringArray(arrayId)[index]
    return "${strAppend1.lowercase(Locale.getDefault())}: ${resultArray.lowercase(Locale.getDefault())}"
}

// drops one column at a time while the cells stay too narrow
fun resolveScreenClass(strs: ReportStrings): Int {
    // The total width cellWidth × columns stays constant while columns drop. Example: 4 columns at
    // 180 fails the 200 limit and becomes 3 at 240, which passes 150, giving 3. With 2 at 100 the
    // result becomes 1 at 200. The result never goes below 1.
    return if (strs.columns > 1 && (strs.cellWidth < 150.0 || (strs.columns > 3 && strs.cellWidth < 200.0))) {
        resolveScreenClass(strs.copy(columns = strs.columns - 1,
            cellWidth = strs.cellWidth * strs.columns / (strs.columns - 1)))
    } else {
        strs.columns
    }
}

/**
 * Ten skinfold values and ten label ids are matched by position. Skinfolds are formatted as
 * lengths through formatHeight.
 */
fun summarizeSkinfolds(activity: MainActivity, measures: Measures): String {
    val lengthUnits = activity.uiModel.profile.settings.lengthUnits
    val parts = mutableListOf<String?>()
    val values = listOf(measures.foldBiceps, measures.foldTriceps, measures.foldChest, measures.foldAxilla,
        measures.foldAbdomen, measures.foldSuprailiac, measures.foldSubscapular, measures.foldLowerback, measures.foldThigh,
        measures.foldCalf)
    listOf(
        R.string.calc_biceps_hint, R.string.calc_triceps_hint, R.string.calc_chest_hint,
        R.string.calc_axilla_hint, R.string.calc_abdomen_hint, R.string.calc_suprailiac_hint,
        R.string.calc_subscapular_hint, R.string.calc_lowerback_hint, R.string.calc_thigh_hint,
        R.string.calc_calf_hint).forEachIndexed { ix, strId ->
        if (values[ix].isPositive())
            parts.add(labeledValue(activity, strId,
                formatHeight(activity, lengthUnits, values[ix], activity.numberFormat1)))
    }
    // The fat percent estimated from skinfolds is appended last, only when positive.
    measures.fatPercentBySkinfolds?.toBigDecimal()?.takeIf(BigDecimal::isPositive)?.let {
        parts.add(labeledValue(activity, R.string.tracking_action_param_fat,
            activity.numberFormatPercent.format(it.toDouble())))
    }
    return if (parts.isNotEmpty()) parts.joinToString() else activity.getString(R.string.no_data_label)
}

/**
 * A value that is not a BigDecimal is parsed from its toString, so Int 5 reads as "5" and counts
 * as positive. Text that is not numeric, or a Double such as NaN or Infinity, makes the BigDecimal
 * constructor throw NumberFormatException. Zero and negatives give false.
 */
fun Any?.isPositive(): Boolean = this != null && when (this) {
    is BigDecimal -> this
    else -> BigDecimal(this.toString())
}.compareTo(BigDecimal(0.0)) > 0

@Suppress("FunctionName")
@Composable
@ReadOnlyComposable
fun getPluralString(strId: Int, count: Int, vararg args: Any?): String {
    // reading the configuration ties the text to configuration changes
    LocalConfiguration.current
    // Taken from the current composition's context, so the plural follows that context's locale.
    val resources = LocalContext.current.resources
    return resources.getQuantityString(strId, count, *args)
}

/**
 * Splits at the first space: "fat body mass" gives ("fat", "body mass"); with no space the second
 * part is empty.
 */
fun splitFirstWord(string: String): Pair<String, String> {
    return string.substringBefore(" ") to string.substringAfter(" ", "")
}

/**
 * Maps -1 to 1 and 1 to 2; every other code, 0 and 2 included, maps to 0.
 */
fun Int.toIndexFromCode() = when(this) {
    -1 -> 1
    1 -> 2
    else -> 0
}

/**
 * Maps 2 to 1 and 1 to -1; every other code, -1 included, maps to 0.
 */
fun Int.toSignFromCode() = when(this) {
    2 -> 1
    1 -> -1
    else -> 0
}
