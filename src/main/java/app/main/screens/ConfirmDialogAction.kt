/*
 * Confirm callback: preAction runs first, then the dialog's done action if DialogData supplies a
 * non-null one.
 */
package app.main.screens

import ru.mellerex.foodie.data.DialogData

class ConfirmDialogAction(
        private val preAction: Function0<Unit>,
        private val dialogData: DialogData
) : Function0<Unit> {
    override fun invoke() {
        preAction.invoke()

        dialogData.getDoneAction()?.invoke()
    }
}
