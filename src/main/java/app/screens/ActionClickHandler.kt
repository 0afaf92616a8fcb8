/*
 * Click handler that passes the captured action and its checkbox, text and date state holders to
 * ActionDetailContent.saveChanges. It keeps no state of its own, so the values saved are whatever
 * the holders contain at the moment of the click.
 */
package app.screens

import androidx.compose.runtime.MutableState
import java.util.Date
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Action

internal class ActionClickHandler(
    private val activity: MainActivity,
    private val action: Action,
    private val checkedState: MutableState<Boolean>,
    private val textState: MutableState<String>,
    private val dateState: MutableState<Date?>
) : Function0<Unit> {

    override fun invoke() {
        ActionDetailContent.saveChanges(
            activity = activity,
            action = action,
            checkedState = checkedState,
            textState = textState,
            dateState = dateState
        )
    }
}
