/*
 * Composable callable that reads the search label from the activity's resources on every
 * composition and shows it on one unwrapped line, cut with an ellipsis when too long.
 */
package app.main.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class SearchLabelContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke() {
        val label = activity.getString(R.string.search_label)
        Text(
            text = label,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
