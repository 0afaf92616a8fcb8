/*
 * Right-aligned small-caption block that shows text after passing it through parseHtml, spanning
 * the full available width.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.action.parseHtml

@Composable
fun TextBlockContent(text: String) {
    // End alignment on the column and on the text places both the block and its wrapped lines at
    // the trailing edge.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        // The caption style is copied with a fixed 10sp size, so this text ignores the theme's
        // caption font size.
        Text(
            text = parseHtml(text),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.caption.copy(fontSize = 10.sp)
        )
    }
}
