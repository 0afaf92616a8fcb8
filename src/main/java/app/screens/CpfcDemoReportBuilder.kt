/*
 * Fills the shared CpfcParams with a fixed demo result rather than a calculated one, and returns
 * that same instance.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.CpfcParams

class CpfcDemoReportBuilder(
    private val params: CpfcParams,
    private val activity: MainActivity,
    private val key: String
) : Function0<CpfcParams> {
    override fun invoke(): CpfcParams {
        val title = activity.getString(R.string.demo_report_title, activity.getString(R.string.calc_cpfc_title))
        val resume = activity.getString(R.string.calc_cpfc_resume, activity.getString(R.string.calc_cpfc_resume_demo_value))
        val report = activity.getString(R.string.calc_cpfc_report_demo)
        // Only the resume's inserted value and the report come from demo resources. calcId is the
        // key given at construction, not a fixed id.
        params.result =
            CalcResult(
                title = title,
                resume = resume,
                report = report,
                calcId = key)
        return params
    }
}
