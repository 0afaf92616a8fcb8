/*
 * Supplies a demo result for the body-fat calculator: when invoked it fills the given
 * FatBodyParams with fixed demo strings from resources and returns that same object as CalcParams.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.FatBodyParams

internal class FatBodyDemoResult (
    private val fatBodyParams: FatBodyParams,
    private val activity: MainActivity,
    private val calcKey: String
): Lambda<CalcParams>(0), Function0<CalcParams> {
    /**
     * apply changes the passed-in params itself, so every holder of that object sees the new
     * result; calcId comes from the constructor key.
     */
    override fun invoke(): CalcParams = fatBodyParams.apply {
        result = CalcResult(
            title = activity.getString(R.string.demo_report_title,
                activity.getString(R.string.calc_fat_body_title)),
            resume = activity.getString(R.string.calc_fat_body_resume, activity.getString(R.string.calc_fat_body_resume_demo_value)),
            report = activity.getString(R.string.calc_fat_body_report_demo),
            calcId = calcKey
        )
    }
}
