package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import foodscreen.showTaskScreen
import j8.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Wraps one task so the screen can draw it.
 */
class TaskScreen(
    val data: Task,
) : ScreenData() {
    @Composable
    override fun Draw(activity: MainActivity) {
        showTaskScreen(activity, this)
    }

    /**
     * The title is always the dashboard string, whatever the task.
     */
    @Composable
    override fun getTitle() = stringResource(R.string.part_dashboard)
}
