/*
 * Runs the second item of details.secondaryAction; a null secondaryAction throws
 * NullPointerException.
 */
package app.screens

import ru.mellerex.foodie.data.TaskDetails

private class TaskSecondaryAction(private val details: TaskDetails) : Function0<Unit> {
    override fun invoke() {
        details.secondaryAction!!.second.invoke()
    }
}
