/*
 * Composable button label that shows the localized coach-tip "next" text, read through the
 * activity's getString.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

@Composable
fun RowScope.CoachTipNextButtonContent(activity: MainActivity) {
    Text(text = activity.getString(R.string.coach_task_details_tips_next))
}
