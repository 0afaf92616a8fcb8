/*
 * Draws the coach task done string as caption text, reading the string through the activity and
 * the style from the current MaterialTheme typography.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class TaskDoneText(
    private val activity: MainActivity,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Text(
            text = activity.getString(R.string.coach_task_details_done),
            style = MaterialTheme.typography.caption,
        )
    }
}
