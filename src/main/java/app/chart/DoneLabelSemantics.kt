/*
 * Semantics block that sets the accessibility content description to the dialog's done label, or
 * an empty string when the label is null.
 */
package app.chart

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import ru.mellerex.foodie.data.DialogData

class DoneLabelSemantics(private val dialog: DialogData) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = dialog.doneLabel.orEmpty()
    }
}
