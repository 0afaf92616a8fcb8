/*
 * Draws the done button's label, showing empty text when the label is null.
 */
package app.chart

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.data.DialogData

@Composable
internal fun DoneButtonContent(data: DialogData) {
    Text(text = data.doneLabel.orEmpty())
}
