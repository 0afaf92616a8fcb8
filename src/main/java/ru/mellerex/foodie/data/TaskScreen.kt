/*
 * Screen entry that wraps one Task. Drawing hands this screen to the activity's showTaskScreen.
 * The title is the dashboard string rather than anything taken from the task.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.screens.showTaskScreen
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class TaskScreen(
    val data: Task,
) : ScreenData() {
    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showTaskScreen(this)
    }

    override val title: String
        @Composable get() = stringResource(R.string.part_dashboard)
}
