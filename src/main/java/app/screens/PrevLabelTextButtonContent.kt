/*
 * Button text content showing the coach_task_details_tips_prev string from the activity's
 * resources.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

@Composable
fun PrevLabelTextButtonContent(activity: MainActivity) {
    Text(text = activity.getString(R.string.coach_task_details_tips_prev))
}
