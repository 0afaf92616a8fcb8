/*
 * Shows the dialog's message as body2 text in Compose, using an empty string when the message is
 * null.
 */
package app.chart

import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import ru.mellerex.foodie.data.DialogData

class MessageDialogContent(private val dialog: DialogData) {

    @Composable
    fun Content() {
        Text(
            text = dialog.message.orEmpty(),
            style = MaterialTheme.typography.body2
        )
    }
}
