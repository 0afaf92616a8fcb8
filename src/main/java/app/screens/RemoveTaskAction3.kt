/*
 * Removes the task from the UI model first, then closes the current screen.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Task

internal class RemoveTaskAction3(
    private val activity: MainActivity,
    private val task: Task,
) : () -> Unit {

    override operator fun invoke() {
        activity.uiModel.removeTask(task)
        activity.uiModel.closeScreen()
    }
}
