/*
 * Holds the activity, the optional action and the three form states, and hands them all to
 * ActionDetailContent.submitEntry when invoked.
 */
package app.screens

import java.util.Date
import androidx.compose.runtime.MutableState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Action

internal class OpenTrackerEntryAction(
    private val activity: MainActivity,
    private val action: Action?,
    private val checked: MutableState<Boolean?>,
    private val comment: MutableState<String?>,
    private val date: MutableState<Date?>,
) : () -> Unit {

    /**
     * A null action is passed through unchanged.
     */
    override operator fun invoke() {
        ActionDetailContent.submitEntry(
            activity,
            action,
            checked,
            comment,
            date
        )
    }
}
