/*
 * Composable button content that shows the dialog's extra label as text, or an empty string when
 * it is null.
 */
package app.chart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.data.DialogData

class ExtButtonContent(private val dialog: DialogData) {

    @Composable
    operator fun RowScope.invoke() {
        Text(text = dialog.extLabel.orEmpty())
    }
}
