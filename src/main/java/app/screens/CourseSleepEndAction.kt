package app.screens

import com.google.firebase.Timestamp
import java.util.Date
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ACTION_TYPE_GROUP_SLEEP
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.SleepParams
import ru.mellerex.foodie.data.TRACKER_ID_SLEEP

internal class CourseSleepEndAction(
    private val activity: MainActivity
) : Function0<Unit> {

    override fun invoke() {
        val sleepEnd = Date()
        activity.profile2.course?.let { course ->
            val dropsDate = Timestamp(sleepEnd)
            // Null when no sleep start was recorded, which leaves water and meal times unchanged.
            val drinkPeriod = course.sleepStart?.let { sleep ->
                dropsDate.toDate().time - sleep.toDate().time
            }
            var updated = course.copy(
                sleepStart = null,
                sleepEnd = null
            )
            // Water and meal times are only rescheduled after more than three hours of sleep
            if (drinkPeriod != null && drinkPeriod > 10800000L) {
                // New time = end of sleep plus the stored offset in seconds; e.g. 3600 gives one
                // hour after waking.
                updated = updated.copy(
                    waterAlarm = Timestamp(updated.waterAfterSleep + dropsDate.seconds, dropsDate.nanoseconds),
                    mealAlarm = Timestamp(updated.mealAfterSleep + dropsDate.seconds, dropsDate.nanoseconds)
                )
            }
            // The ended sleep goes into the history with its start and end
            course.sleepStart?.let { activity.uiModel.addAction(Action(type = TRACKER_ID_SLEEP, typeGroup = ACTION_TYPE_GROUP_SLEEP, timestamp = dropsDate, params = SleepParams(it, dropsDate))) }
            // Sleep start and end are cleared on every save, whatever the sleep length.
            activity.saveCourse(updated)
        }
        activity.uiModel.closeScreen()
    }
}
