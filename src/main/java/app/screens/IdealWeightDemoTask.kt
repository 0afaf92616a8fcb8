/*
 * Produces a fixed demo report whose title, resume and body all come from string resources. No
 * input in params is read, and the given calcKey is stored with the CalcResult on the returned
 * params.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.IdealWeightParams

class IdealWeightDemoTask(val params: IdealWeightParams, val activity: MainActivity, val calcKey: String) : () -> CalcParams {
    override operator fun invoke(): CalcParams {
        val title = activity.getString(R.string.demo_report_title, activity.getString(R.string.calc_ideal_weight_title))
        val resumeStr = activity.getString(R.string.calc_ideal_weight_resume, activity.getString(R.string.calc_ideal_weight_resume_demo_value))
        val reportStr = activity.getString(R.string.calc_ideal_weight_report_demo)
        params.result = CalcResult(title, resumeStr, reportStr, calcKey)
        return params
    }
}
