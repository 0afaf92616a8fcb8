/*
 * Runs the dialog's extra action when invoked; does nothing if it is null.
 */
package app.chart

import ru.mellerex.foodie.data.DialogData

class ExtActionHandler(
    private val dialog: DialogData
) : () -> Unit {

    override fun invoke() {
        dialog.extAction?.invoke()
    }
}
