package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class TaskDoneLabelContent(
    private val activity: MainActivity
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // Redraws unless the changed-bits mask shows no change and the composer is skipping.
        if (p2 and 0xb != 0x2 || !p1.skipping) {
            // Caption style marks this as a small done label.
            Text(
                text = activity.getString(
                    R.string.coach_task_details_done
                ),
                style = MaterialTheme.typography.caption
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}
