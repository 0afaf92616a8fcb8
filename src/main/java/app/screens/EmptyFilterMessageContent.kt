/*
 * Empty-list message: an empty query shows the no-data-for-filter label, and any other query shows
 * the no-data-for-search label.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.R

@Composable
fun EmptyFilterMessageContent(query: String) {
    val text = stringResource(
        id = if (query.isEmpty()) R.string.no_data_filter_label else R.string.no_data_search_label
    )
    Text(text, style = MaterialTheme.typography.body1)
}
