/*
 * Course holds one user's course settings. Apart from the start and finish times, level and sleep
 * window, it has one group of fields per tracker (mentor, ads, measures, water, meals, passive
 * slots): an on flag, a notify flag, an interval, a next-alarm timestamp and sleep offsets.
 * byLevel derives a copy in which the level decides which trackers are switched on.
 */
package ru.mellerex.foodie.data

import com.google.firebase.Timestamp as DateValue

/**
 * Every parameter has a default, so Course() builds a complete course. Each DateValue.now()
 * default is read at construction, so adAlarm starts 86400 seconds after creation.
 */
data class Course(
    val startTime: DateValue = DateValue.now(),
    val finishTime: DateValue = DateValue.now(),
    val level: Int = 1,
    val mentorOn: Boolean = true,
    val mentorNotify: Boolean = true,
    val mentorInterval: Long = 86400L,
    val mentorAlarm: DateValue = DateValue.now(),
    val adInterval: Long = 86400L,
    val adAlarm: DateValue = DateValue(DateValue.now().seconds + 86400L, 0),
    val measuresOn: Boolean = true,
    val measuresNotify: Boolean = true,
    val measuresInterval: Long = 172800L,
    val measuresAlarm: DateValue = DateValue.now(),
    val measuresAfterSleep: Long = 300L,
    val waterOn: Boolean = true,
    val waterNotify: Boolean = true,
    val waterInterval: Long = 6600L,
    val waterAlarm: DateValue = DateValue.now(),
    val waterAfterSleep: Long = 600L,
    val mealOn: Boolean = true,
    val mealNotify: Boolean = true,
    val mealInterval: Long = 13200L,
    val mealAlarm: DateValue = DateValue.now(),
    val mealAfterSleep: Long = 900L,
    val mealBeforeSleep: Long = 3600L,
    val mealSoonNotify: Boolean = true,
    val mealSoonOffset: Long = 1200L,
    val passiveOn: Boolean = true,
    val passiveNotify: Boolean = true,
    val passiveSlots: List<Timeslot> = listOf(Timeslot()),
    val sleepStart: DateValue? = null,
    val sleepEnd: DateValue? = null,
) {
    /**
     * Only the five on flags change, and the mentor stays on at every level.
     */
    fun byLevel(): Course {
        // Any level other than 0 or 1, such as -1 or 5, enables every tracker.
        return when (level) {
            0 -> copy(
                mentorOn = true,
                measuresOn = false,
                waterOn = false,
                mealOn = false,
                passiveOn = false
            )

            1 -> copy(
                mentorOn = true,
                measuresOn = true,
                waterOn = false,
                mealOn = false,
                passiveOn = false
            )

            else -> copy(
                mentorOn = true,
                measuresOn = true,
                waterOn = true,
                mealOn = true,
                passiveOn = true
            )
        }
    }

}
