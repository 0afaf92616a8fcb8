/*
 * Completes a task by moving the course's measures alarm forward, saving the course through the
 * activity and then closing the current screen.
 */
package app.screens

import com.google.firebase.Timestamp
import java.util.Date
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Task

internal class CompleteTaskAction(
    private val activity: MainActivity,
    private val task: Task
) : Function0<Unit> {

    override fun invoke() {
        var date = Date()
        // A task date in the future replaces now as the base; for example, a task dated three days
        // ahead puts the alarm four days out.
        task.date?.let { startDate ->
            if (startDate.after(date)) {
                date = startDate
            }
        }
        // One day after the later of now and the task date
        activity.profile2.course?.let { course ->
            activity.saveCourse(
                course.copy(
                    measuresAlarm = Timestamp(Date(date.time + 86400000L))
                )
            )
        }
        activity.uiModel.closeScreen()
    }
}
