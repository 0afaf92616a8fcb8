/*
 * Sets the course's next water reminder from a task's date, saves the course, then closes the
 * current screen.
 */
package app.screens

import com.google.firebase.Timestamp
import java.util.Date
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Course
import ru.mellerex.foodie.data.Task

internal class CourseWaterReminderAction(
    private val activity: MainActivity,
    private val task: Task,
) : () -> Unit {

    override operator fun invoke() {
        val date = task.date
        // If the task has no date or there is no course, nothing is saved, but the screen still
        // closes.
        if (date != null) {
            var course: Course? = activity.profile2.course
            if (course != null) {
                // next reminder is one water interval (in seconds) after the task's date
                val nextDate = Date(course.waterInterval * 1000L + date.time)
                // For example, an interval of 3600 with a task date at 10:00 gives a waterAlarm of
                // 11:00. copy keeps every other course field.
                course = course.copy(
                    waterAlarm = Timestamp(nextDate)
                )
                activity.saveCourse(course)
            }
        }
        // This runs whether or not the reminder moved.
        activity.uiModel.closeScreen()
    }
}
