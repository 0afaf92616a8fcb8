/*
 * Draws a string in the theme's caption style, without padding or alpha changes.
 */
package app.chart

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
private fun DialogText(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.caption,
    )
}
