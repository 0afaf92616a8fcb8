/*
 * Row-scoped composable lambda that shows the stored string as one Text; the RowScope argument
 * goes unused.
 */
package app.main.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class ButtonTextContent(private val text: String) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = text
        )
    }
}
