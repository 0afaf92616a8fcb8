/*
 * Caption-styled label for a done task that reads coach_task_details_done through the activity. It
 * is called like a function through its own invoke operator.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class TaskDoneLabelContent(
    private val activity: MainActivity
) {

    @Composable
    operator fun invoke() {
        Text(
            text = activity.getString(
                R.string.coach_task_details_done
            ),
            style = MaterialTheme.typography.caption
        )
    }
}
