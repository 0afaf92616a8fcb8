/*
 * Removes the held task from the activity's UI model and then closes the current screen, in that
 * order.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Task

internal class TaskRemoveAction(private val activity: MainActivity, private val task: Task) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.uiModel.removeTask(task)
        activity.uiModel.closeScreen()
    }
}
