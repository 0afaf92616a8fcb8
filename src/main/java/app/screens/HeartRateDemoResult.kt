/*
 * Builds a placeholder heart-rate report without any calculation. Invoking it fills params.result
 * with a CalcResult whose title, summary and message all come from fixed demo string resources,
 * then returns the same params object.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.HeartRateParams

class HeartRateDemoResult(private val params: HeartRateParams, private val activity: MainActivity, private val calcId: String) : () -> Any {
    override fun invoke(): Any {
        val title: String =
            activity.getString(R.string.demo_report_title, activity.getString(R.string.calc_heart_rate_title))
        val resume: String =
            activity.getString(R.string.calc_heart_rate_resume, activity.getString(R.string.calc_heart_rate_resume_demo_value))
        val message: String =
            activity.getString(R.string.calc_heart_rate_report_demo)
        // calcId is passed through unchanged as the fourth field, and any result already on params
        // is overwritten.
        params.result = CalcResult(
            title,
            resume,
            message,
            calcId
        )
        val result = params
        return result
    }
}
