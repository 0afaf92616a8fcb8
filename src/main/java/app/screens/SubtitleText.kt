/*
 * Shows only the string half of the pair, on one line, ellipsized when too long.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun SubtitleText(entry: Pair<Int, String>) {
    Text(text = entry.second, overflow = TextOverflow.Ellipsis, maxLines = 1)
}
