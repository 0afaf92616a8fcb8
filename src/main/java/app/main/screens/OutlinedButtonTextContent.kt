/*
 * Row-scoped composable lambda that renders its stored string as one Text and ignores the RowScope
 * receiver it is given.
 */
package app.main.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

class OutlinedButtonTextContent(private val text: String) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(
            text = text
        )
    }
}
