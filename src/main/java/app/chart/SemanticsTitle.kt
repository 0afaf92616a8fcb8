/*
 * Calls u_2.g with the receiver and the title of the stored dialogData when invoked.
 */
package app.chart

import k1.u_2
import k1.x_2
import ru.mellerex.foodie.data.DialogData

class SemanticsTitle(
    val dialogData: DialogData
) : (x_2) -> Unit {
    override fun invoke(_this: x_2) {
        u_2.g(_this, dialogData.title)
    }
}
