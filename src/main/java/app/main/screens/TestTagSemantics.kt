/*
 * Semantics block that writes the stored label into the contentDescription of the node it is
 * applied to.
 */
package app.main.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class TestTagSemantics(private val label: String) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = label
    }
}
