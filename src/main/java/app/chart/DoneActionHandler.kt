/*
 * Runs the dialog's done action when invoked; does nothing if it is null.
 */
package app.chart

import ru.mellerex.foodie.data.DialogData

class DoneActionHandler(
    private val dialog: DialogData
) : () -> Unit {

    override fun invoke() {
        dialog.doneAction?.invoke()
    }
}
