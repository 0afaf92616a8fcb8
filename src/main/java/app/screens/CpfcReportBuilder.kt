/*
 * Turns filled-in CpfcParams into the calorie and macronutrient report. It formats age, height,
 * weight, gender and activity into summary lines, derives five energy estimates and combines them
 * with geometricMean into bmr. It then scales bmr by an activity coefficient to get the daily
 * norm. The loss, keto and muscle-gain targets and four extra rows are taken from that norm, and
 * each is split with makeBju. All strings fill calc_cpfc_report positionally: the result goes to
 * params.result, the daily calories to params.value, and the same params is returned.
 */
package app.screens

import app.action.formatHeight
import app.action.labeledArrayValue as formatLabelArrayValue
import app.action.labeledValue as formatLabelValue
import app.action.formatWeight
import app.action.geometricMean
import app.action.MassUnits.selectedIndex as getActivityUnit
import app.action.LengthUnits.selectedIndex as getLengthUnit
import app.action.BigDecimalMath.scaled as heightInMeters
import app.action.inchesFromMeters
import app.action.toHundredths
import app.action.toIndexFromCode as toRawIndex
import app.action.toSign
import app.action.makeBju
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.CpfcParams
import java.math.BigDecimal
import java.util.Locale

class CpfcReportBuilder(
    private val activity: MainActivity,
    private val params: CpfcParams
): Function0<CpfcParams> {
    /**
     * age, height and weight are read with !!, so each must be set before invoking. Otherwise a
     * NullPointerException is thrown before params is changed.
     */
    override fun invoke(): CpfcParams {
        // Расчет базового обмена веществ для расчета суточной нормы
        val age = params.age!!
        val sex = params.gender.toSign()
        val activityUnit = getActivityUnit(activity)
        val lengthUnit = getLengthUnit(activity)
        // Any toSign value below 1 selects the female coefficients in every formula below.
        val isWoman = sex < 1
        // These lines are joined with the default ", " separator into the first report argument,
        // so the order they are added here is the order shown.
        val paramsStr = mutableListOf<String>()
        paramsStr.add(formatLabelValue(activity,
            R.string.calc_height_hint,
            formatHeight(activity, lengthUnit, params.height!!, activity.numberFormat1))
        )
        paramsStr.add(formatLabelValue(activity,
            R.string.calc_weight_hint,
            formatWeight(activity, activityUnit, params.weight!!, activity.numberFormat1)))
        paramsStr.add(formatLabelValue(activity,
            R.string.calc_age_hint,
            activity.resources.getQuantityString(R.plurals.years_plurals, age, age)))
        paramsStr.add(formatLabelArrayValue(activity,
            R.string.calc_sex_hint,
            R.array.sex_input_labels,
            params.gender.toRawIndex()))
        // activityType indexes the label array directly, so the array needs an entry at that
        // index. The caption and the label are both lowercased in the default locale.
        paramsStr.add(
            activity.getString(R.string.calc_cpfc_activity).lowercase(Locale.getDefault())
                    + ": "
                    + activity.resources
                .getStringArray(R.array.calc_cpfc_activity_labels)[params.activityType].lowercase(Locale.getDefault()))

        val height = heightInMeters(2.5, BigDecimal(params.height!!), BigDecimal(1.1))
        val heightCm = height.toHundredths()

        // This depends on height alone. If inchesFromMeters(10) gives 70, a man gets (10*2.7 + 48
        // + 56.2 + 10*1.41) / 2 = 72.65 and a woman gets (10*2.2 + 45.5 + 53.1 + 10*1.36) / 2 =
        // 67.1.
        val bmrKcals = if (isWoman) {
            ((height.inchesFromMeters(10) - 60) * 2.2 + 45.5 + 53.1 + (height.inchesFromMeters(10) - 60) * 1.36) / 2
        } else {
            ((height.inchesFromMeters(10) - 60) * 2.7 + 48 + 56.2 + (height.inchesFromMeters(10) - 60) * 1.41) / 2
        }
        // Промежуточное значение для расчета белков
        val prKcal: Double = (if (isWoman) 0.8 else 0.85) * bmrKcals

        // Основные формулы расчета
        val kcals = mutableListOf<Double>()
        // 1
        kcals.add(6.25 * heightCm + 9.99 * bmrKcals - 4.92 * age + (if (isWoman) -161 else 5))
        // 2
        kcals.add(
            if (isWoman) 447.593 + 9.247 * bmrKcals + 3.098 * heightCm - 4.330 * age
            else 88.362 + 13.397 * bmrKcals + 4.799 * heightCm - 5.677 * age)
        // 3
        val ageK1: Double = when {
            // The brackets are tested from the oldest down, so age 60 falls in the middle row and
            // age 30 in the youngest. A man of 45 gets ageK1 3.653 and ageK2 0.0484.
            age > 60 -> (if (isWoman) 2.755 else 2.459)
            age > 30 -> (if (isWoman) 3.538 else 3.653)
            else -> (if (isWoman) 2.036 else 2.896)
        }
        val ageK2: Double = when {
            age > 60 -> (if (isWoman) 0.038 else 0.0491)
            age > 30 -> (if (isWoman) 0.034 else 0.0484)
            else -> (if (isWoman) 0.062 else 0.063)
        }
        // For that man, with bmrKcals 72.65, formula 3 gives (0.0484*72.65 + 3.653)*240 ≈ 1720.6.
        kcals.add((ageK2 * bmrKcals + ageK1) * 240)
        // 4
        kcals.add(21.6 * prKcal + 370)
        // 5
        kcals.add(if (isWoman) (665 + 9.6 * bmrKcals + 1.8 * heightCm - 4.7 * age) else (66 + 13.7 * bmrKcals + 5 * heightCm - 6.8 * age))
        // bmr stays a Double: basalKcal truncates it, while the warnings below compare against the
        // untruncated value.
        val bmr: Double = geometricMean(kcals)
        // Базовый обмен веществ ккал
        val basalKcal = bmr.toInt()
        // Базовый обмен веществ БЖУ
        val basalBju: IntArray = makeBju(prKcal, basalKcal, 1.0, 0.8)

        // Результаты расчета обмена веществ
        val basalResults = Array(kcals.size) { "" }
        // kcals always holds five entries in formula order, and the report reads basalResults and
        // correctedResults at indexes 0 to 4. Adding a formula therefore means changing those
        // arguments and the resource too.
        kcals.forEachIndexed { index, value ->
            basalResults[index] = activity.getString(R.string.calc_cpfc_report_energy, value.toInt())
        }
        // Коэффициент активности
        val activityK = when (params.activityType) {
            // Types 1 and 2 give 1.4 and 1.7, and any other value, 0 included, gives 1.2. A bmr of
            // 1800.7 at type 1 yields dailyKcal 2520.
            1 -> 1.4
            2 -> 1.7
            else -> 1.2
        }
        // Суточная норма ккал
        val dailyKcal = (bmr * activityK).toInt()
        // БЖУ для суточной нормы ккал
        val dailyBju: IntArray = makeBju(prKcal, dailyKcal, if (isWoman) 1.5 else 2.0, 1.0)

        // Расчет скорректированных значений метаболизма
        val correctedKcals = Array(kcals.size) { 0.0 }
        kcals.forEachIndexed { index, value ->
            correctedKcals[index] = value * activityK
        }

        // Результаты корректированного расчета обмена веществ
        val correctedResults = Array(correctedKcals.size) { "" }
        correctedKcals.forEachIndexed { index, value ->
            correctedResults[index] = activity.getString(R.string.calc_cpfc_report_energy, value.toInt())
        }

        // Похудение
        val tightKcal = (dailyKcal * 0.85).toInt()
        // The targets come from the truncated dailyKcal: at 2520 the loss target is 2142 and the
        // keto one below is 2268.
        val tightBju: IntArray = makeBju(prKcal, tightKcal, if (isWoman) 1.5 else 1.7, 1.0)

        // Кето
        val leanKcal = (dailyKcal * 0.9).toInt()
        val leanBju: IntArray = makeBju(prKcal, leanKcal, 1.8, carbs = 1.5)

        // Набор мышечной массы
        val massKcal = (dailyKcal * 1.15).toInt()
        val massBju: IntArray = makeBju(prKcal, massKcal, if (isWoman) 2.5 else 3.0, 1.5)

        // Дополнительные варианты БЖУ
        val zzResults = Array(4) { "" }
        // Index 2 uses 120% of the daily value and index 3 the daily value with other ratios;
        // indexes 0 and 1 both use leanKcal. Each row shows the calories its macros are worked
        // out for.
        zzResults.forEachIndexed { index, _ ->
            val kcal = when (index) { 2 -> (dailyKcal * 1.2).toInt(); 3 -> dailyKcal; else -> leanKcal }
            val bju: IntArray = when (index) {
                // At dailyKcal 2520 this row is worked out for 3024.
                2 -> makeBju(prKcal, kcal, 1.0, 0.8)
                3 -> makeBju(prKcal, kcal, 1.5, 1.5)
                else -> makeBju(prKcal, kcal, 2.0, carbs = 1.5)
            }
            // Each row prints kcal followed by bju[0], bju[1] and bju[2], the same order as the
            // basal, daily, loss, keto and gain rows.
            zzResults[index] = activity.getString(R.string.calc_cpfc_report_calc, kcal, bju[0], bju[1], bju[2])
        }

        // A warning fills its slot only when the loss or keto target is below bmr. Otherwise the
        // empty string keeps the later positional arguments aligned.
        params.result =
            CalcResult(
                title = activity.getString(R.string.calc_cpfc_title),
                resume = activity.getString(R.string.calc_cpfc_resume, dailyKcal.toString()),
                report = activity.getString(
                    R.string.calc_cpfc_report,
                    paramsStr.joinToString(),
                    activity.getString(
                        R.string.calc_cpfc_report_calc,
                        basalKcal,
                        basalBju[0],
                        basalBju[1],
                        basalBju[2]),
                    basalResults[0],
                    basalResults[1],
                    basalResults[2],
                    basalResults[3],
                    basalResults[4],
                    activity.getString(
                        R.string.calc_cpfc_report_calc,
                        dailyKcal,
                        dailyBju[0],
                        dailyBju[1],
                        dailyBju[2]),
                    correctedResults[0],
                    correctedResults[1],
                    correctedResults[2],
                    correctedResults[3],
                    correctedResults[4],
                    activity.getString(
                        R.string.calc_cpfc_report_calc,
                        tightKcal,
                        tightBju[0],
                        tightBju[1],
                        tightBju[2]),
                    if (tightKcal < bmr) activity.getString(R.string.calc_cpfc_report_warning) else "",
                    activity.getString(
                        R.string.calc_cpfc_report_calc,
                        leanKcal,
                        leanBju[0],
                        leanBju[1],
                        leanBju[2]),
                    if (leanKcal < bmr) activity.getString(R.string.calc_cpfc_report_warning) else "",
                    activity.getString(
                        R.string.calc_cpfc_report_calc,
                        massKcal,
                        massBju[0],
                        massBju[1],
                        massBju[2]),
                    zzResults[0],
                    zzResults[1],
                    zzResults[2],
                    zzResults[3]),
                calcId = "calc_cpfc")
        // params is changed in place and the same instance is returned.
        params.value = dailyKcal.toDouble()
        return params
    }
}
