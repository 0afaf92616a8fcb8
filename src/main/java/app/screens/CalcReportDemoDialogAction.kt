/*
 * Shows a confirmation dialog before a calculator result opens, by replacing uiModel.dialogData
 * with a title, a message, a continue label and a cancel label. Its continue action is a
 * CalcResultAction built on the same Ref, so that Ref is read only on press and must be filled by
 * then.
 */
package app.screens

import kotlin.jvm.internal.Ref
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.DialogData

internal class CalcReportDemoDialogAction(
    private val activity: MainActivity,
    private val calcParamsState: Ref.ObjectRef<Pair<() -> CalcParams, () -> CalcParams>>
) : Function0<Unit> {
    override fun invoke() {
        activity.uiModel
            .dialogData = (
                DialogData(
                    activity.getString(R.string.calc_report_demo_title),
                    activity.getString(R.string.calc_report_demo_message),
                    doneLabel = activity.getString(R.string.continue_label),
                    doneAction = CalcResultAction(calcParamsState, activity),
                    cancelLabel = activity.getString(R.string.cancel_label)
                )
            )
    }
}
