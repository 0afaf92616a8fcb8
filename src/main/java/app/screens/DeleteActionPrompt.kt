/*
 * Callback that opens a confirmation dialog rather than deleting at once, so the action is deleted
 * only if the user confirms.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.DialogData

internal data class DeleteActionPrompt(
    val activity: MainActivity,
    val action: Action
) : (() -> Unit) {

    override fun invoke() {
        // The dialog text comes from string resources; confirming deletes the action before
        // closing the current screen, and no cancel action is passed.
        activity.uiModel.dialogData = DialogData(
            activity.getString(R.string.tracking_delete_dialog_title),
            activity.getString(R.string.tracking_delete_dialog_mess),
            doneLabel = activity.getString(R.string.delete_label),
            doneAction = {
                activity.uiModel.deleteAction(action)
                activity.uiModel.closeScreen()
            },
            cancelLabel = activity.getString(R.string.cancel_label))
    }
}
