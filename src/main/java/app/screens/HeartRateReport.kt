/*
 * Builds the heart-rate report: five age-based estimates of the maximal rate are combined with
 * geometricMean, then either threshold zones (report type 1) or Karvonen zones from the resting
 * rate are listed. The chosen rate, the result texts and the maximal rate are written into the
 * given params, which are returned.
 */
package app.screens

import app.action.labeledArrayValue as formatLabelArrayValue
import app.action.labeledValue as formatLabelValue
import app.action.geometricMean
import app.action.toIndexFromCode
import kotlin.jvm.internal.Lambda
import kotlin.math.exp
import kotlin.math.min
import kotlin.math.roundToInt
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.HeartRateParams

internal class HeartRateReport (
    private val activity: MainActivity,
    private val params: HeartRateParams
): Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // A null age throws here, so age must be set first.
        val age = params.age!!
        val gndr = params.gender

        val pluralsRes = activity.resources.getQuantityString(R.plurals.years_plurals, age, age)
        val details = arrayListOf<String>()

        details.add( formatLabelValue(activity, R.string.calc_age_hint, pluralsRes) )
        details.add( formatLabelArrayValue(activity, R.string.calc_sex_hint, R.array.sex_input_labels, params.gender.toIndexFromCode()) )
        details.add( formatLabelArrayValue(activity, R.string.calc_heart_rate_zone_type, R.array.calc_heart_rate_zone_type_labels, params.reportType))

        // Five age-based estimates of the maximal heart rate, age capped at 90
        val formulas: ArrayList<Double> = arrayListOf()

        var age_ = min(age, 90).toDouble()
        // A positive gender code picks the first branch here and in the next formula; at age 30
        // that gives about 187.6 and 185.5.
        formulas.add(if (gndr>0) 203.7/(1 + exp(0.033*(age_-104.3))) else 190.2/(1 + exp(0.0453*(age_-107.5))))

        age_ = min(age,90 ).toDouble()
        formulas.add(if (gndr>0) 202.0-0.55*age_ else 216.0 - 1.09*age_)

        age_ = min(age,90 ).toDouble()
        formulas.add(208-0.7*age_)

        age_ = min(age, 90).toDouble()
        formulas.add(205.8-0.685*age_)

        age_ = min(age, 90).toDouble()
        formulas.add(220-age_)

        // Rounded to whole beats; this value drives both zone schemes.
        val maxRate = geometricMean(formulas).roundToInt()
        val sMaxRate = activity.numberFormat1.format(maxRate)

        // Null or non-positive rates fall back to 75 here and to 80% of the maximum below, e.g.
        // 187 gives 150.
        val restHeartRate = params.restRate?.let { if (it>0) it else null } ?: 75
        val thrRate = params.thrRate?.let { if (it>0) it else null } ?: (0.8*maxRate).roundToInt()
        // Only the rate of the selected scheme is written back and added to details.
        val sSummary = if (params.reportType==1) {
            params.thrRate = thrRate
            details.add( thrRate.toString() )
            val hrZones = arrayListOf(0.85, 0.89, 0.94, 0.99, 1.02, 1.06, 0.0)
            // The first zone starts at factor 0.7, each upper bound is the next boundary minus
            // one, and the last zone shows only a lower bound, so the trailing 0.0 is never used
            // as a factor.
            val stThrResults = Array(hrZones.size) { index -> if (index==0) "${scaledHeartRate(thrRate, 0.7)} - ${scaledHeartRate(thrRate, hrZones[index])-1}" else if (index==hrZones.size-1) "${scaledHeartRate(thrRate, hrZones[index-1])}" else "${scaledHeartRate(thrRate,hrZones[index-1])} - ${scaledHeartRate(thrRate,hrZones[index])-1}" }
            String.format(activity.getString(R.string.calc_heart_rate_report_thr), *stThrResults)
        } else {
            params.restRate = restHeartRate
            details.add( restHeartRate.toString() )
            val hrZones = arrayListOf(0.6, 0.7, 0.8, 0.9, 0.0)
            // Same layout with five zones starting at factor 0.5.
            val stKarvonenResults = Array(hrZones.size) { index -> if (index==0) "${adjustedIdealWeight(maxRate, restHeartRate, 0.5)} - ${adjustedIdealWeight(maxRate, restHeartRate, hrZones[index])-1}" else if (index==hrZones.size-1) "${adjustedIdealWeight(maxRate, restHeartRate, hrZones[index-1])}" else "${adjustedIdealWeight(maxRate, restHeartRate, hrZones[index-1])} - ${adjustedIdealWeight(maxRate, restHeartRate,hrZones[index])-1}" }
            String.format(activity.getString(R.string.calc_heart_rate_report_karvonen), *stKarvonenResults)
        }

        val title = activity.getString(R.string.calc_heart_rate_title)
        val resume = activity.getString(R.string.calc_heart_rate_resume, sMaxRate)
        // Formula estimates are truncated with toInt for display, unlike the rounded maximum.
        val report = activity.getString(R.string.calc_heart_rate_report, activity.resources.getQuantityString(R.plurals.bpm_plurals,maxRate,maxRate), details.joinToString(), formulas[0].toInt(),formulas[1].toInt(),formulas[2].toInt(),formulas[3].toInt(),formulas[4].toInt() )+sSummary
        params.result = CalcResult(title = title, resume = resume, report = report, calcId = "calc_heart_rate")
        params.value = maxRate.toDouble()
        return params
    }
}
