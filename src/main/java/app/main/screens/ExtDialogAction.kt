/*
 * Extra-button callback: preAction runs first, then the dialog's ext action when getExtAction
 * returns non-null.
 */
package app.main.screens

import ru.mellerex.foodie.data.DialogData

class ExtDialogAction(
        private val preAction: Function0<Unit>,
        private val dialogData: DialogData
) : Function0<Unit> {
    override fun invoke() {
        preAction.invoke()

        dialogData.getExtAction()?.invoke()
    }
}
