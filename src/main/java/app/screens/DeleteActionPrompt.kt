package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.DialogData

/**
 * Opens a confirmation dialog before deleting the given action.
 */
private data class DeleteActionPrompt(
    val activity: MainActivity,
    val action: Action
) : (() -> Unit) {

    override fun invoke() {
        // Deletion only happens from the positive button; the negative button only carries a label
        // and no action.
        activity.uiModel.setDialogData(DialogData(
            activity.getString(R.string.tracking_delete_dialog_title),
            activity.getString(R.string.tracking_delete_dialog_mess),
            positiveButtonLabel = activity.getString(R.string.delete_label),
            positiveButtonAction = {
                activity.uiModel.deleteAction(action)
                activity.uiModel.closeScreen()
            },
            negativeButtonLabel = activity.getString(R.string.cancel_label)))
    }
}
