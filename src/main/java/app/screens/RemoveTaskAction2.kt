/*
 * Click handler that removes the captured task from the UI model and then closes the current
 * screen.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Task

internal class RemoveTaskAction2(
    private val activity: MainActivity,
    private val task: Task
) : Function0<Unit> {

    override fun invoke() {
        activity.uiModel.removeTask(task)
        activity.uiModel.closeScreen()
    }
}
