/*
 * Composable content that shows each string resource id as a caption-styled Text with 16dp bottom
 * padding, in list order.
 */
package app.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity

private data class ResourceLabelsContent(
    val ids: List<Int>,
    val activity: MainActivity
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        ids.forEach {
            // Ids are resolved through the activity, so each must be a valid string resource; an
            // empty list renders nothing.
            val msg = activity.getString(it)
            Text(msg,
                Modifier.padding(bottom = 16.dp),
                style = MaterialTheme.typography.caption)
        }
    }
}
