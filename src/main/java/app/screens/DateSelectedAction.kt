/*
 * Stores the picked date and sets checked to true, so picking a date also ticks the entry.
 */
package app.screens

import java.util.Date
import androidx.compose.runtime.MutableState

internal class DateSelectedAction(
    private val date: MutableState<Date?>,
    private val checked: MutableState<Boolean?>,
) : (Date) -> Unit {

    override operator fun invoke(d: Date) {
        date.value = d
        checked.value = true
    }
}
