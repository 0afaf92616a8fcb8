/*
 * Cancel callback that runs preAction first, then the dialog's cancel action, which is skipped
 * when it is null.
 */
package app.main.screens

import ru.mellerex.foodie.data.DialogData

class CancelDialogAction(
        private val preAction: Function0<Unit>,
        private val dialogData: DialogData
) : Function0<Unit> {
    override fun invoke() {
        preAction.invoke()

        dialogData.getCancelAction()?.invoke()
    }
}
