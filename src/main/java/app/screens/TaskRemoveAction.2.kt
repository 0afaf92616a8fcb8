package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Task

/**
 * Removes the task and then leaves the current screen.
 */
private data class TaskRemoveAction(
    val activity: MainActivity,
    val task: Task
) : (() -> Unit) {

    override fun invoke() {
        // Removal comes first so the screen closes only after the task is gone.
        activity.uiModel.removeTask(task)
        activity.uiModel.closeScreen()
    }
}
