/*
 * Fills the shared IdealMaleParams with a fixed demo result, built from demo resources around the
 * ideal male title, and returns that same instance.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.IdealMaleParams

class IdealMaleDemoReportBuilder(
    private val params: IdealMaleParams,
    private val activity: MainActivity,
    private val key: String
) : Function0<IdealMaleParams> {
    override fun invoke(): IdealMaleParams {
        val title = activity.getString(R.string.demo_report_title, activity.getString(R.string.calc_ideal_male_title))
        val resume = activity.getString(R.string.calc_ideal_male_resume, activity.getString(R.string.calc_ideal_male_resume_demo_value))
        val report = activity.getString(R.string.calc_ideal_male_report_demo)
        // calcId is taken from the key given at construction, and the resume is filled with
        // calc_ideal_male_resume_demo_value.
        params.result = CalcResult(
            title = title,
            resume = resume,
            report = report,
            calcId = key
        )
        return params
    }
}
