/*
 * Runs the dialog's cancel action when invoked; does nothing if it is null.
 */
package app.chart

import ru.mellerex.foodie.data.DialogData

class CancelActionHandler(
    private val dialog: DialogData
) : () -> Unit {

    override fun invoke() {
        dialog.cancelAction?.invoke()
    }
}
