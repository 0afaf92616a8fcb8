package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.DialogData

/**
 * Closes the current screen first, then shows an informational dialog with only a close button.
 */
class KetoInDevDialogAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.uiModel.closeScreen()
        activity.uiModel.dialogData = DialogData(
            activity.getString(R.string.keto_in_dev_title),
            activity.getString(R.string.keto_in_dev_text),
            extLabel = activity.getString(R.string.close_label)
        )
    }
}
