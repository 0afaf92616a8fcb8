/*
 * Callback that writes each picked date into the held Compose state, so readers of that state
 * recompose.
 */
package app.screens

import androidx.compose.runtime.MutableState
import java.util.Date

data class DateStateUpdate(
    private val dateState: MutableState<Date>
) : (Date) -> Unit {
    override fun invoke(date: Date) {
        dateState.value = date
    }
}
