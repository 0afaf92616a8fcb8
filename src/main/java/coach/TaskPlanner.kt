/*
 * Turns a Profile's course settings into the coach's task list for roughly the next 24 hours, with
 * each task carrying its display icon, color, label and status text. findPassiveSlot finds the
 * passive window that contains a moment, getPassiveIntervals scans a range for such windows, and
 * alignAlarm pushes an alarm out of a window. buildDailyTasks reads profile2 and isPremium, steps
 * repeating alarms forward, aligns them with those helpers and turns each into a Task through
 * createTask. createTask formats status strings with timeFormat, resources2, startOfNextDay and
 * formatDuration. All date arithmetic shares the implementer's calendar.
 */
package coach

import android.content.res.Resources
import app.action.slotWindowForDay
import app.action.startOfNextDay
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Profile
import ru.mellerex.foodie.data.Task
import ru.mellerex.foodie.data.TaskPlan
import ru.mellerex.foodie.data.Timeslot
import java.text.DateFormat
import java.util.Date
import java.util.GregorianCalendar

/**
 * The properties are supplied by the implementer; calendar is passed to every slotWindowForDay and
 * startOfNextDay call here, so it is state shared by all of these methods.
 */
interface TaskPlanner {
    val timeFormat: DateFormat
    val resources2: Resources
    val profile2: Profile
    val isPremium: Boolean
    val calendar: GregorianCalendar

    /**
     * Returns the window containing date, or null. When slots is null the course's passiveSlots
     * are used. With no course and no explicit slots, the list is empty and the result is null.
     */
    fun findPassiveSlot(date: Date, slots: List<Timeslot>? = null): Pair<Date, Date>? {
        // A fixed 86,400,000 ms earlier, not a calendar day, used to rebuild each slot for the
        // previous day.
        val dayBeforeMs = date.time - (24 * 60 * 60L * 1000L)
        val course = profile2.course
        // Windows are disabled only when a course exists and has passiveOn false; with no course,
        // explicitly passed slots are still searched.
        return if (course != null && !course.passiveOn) {
            null
        }
        else {
            val todayMs = mutableListOf<Pair<Date, Date>>()
            val yesterdayMs = mutableListOf<Pair<Date, Date>>()

            (slots ?: profile2.course?.passiveSlots)
                ?.forEach { slot ->
                    slotWindowForDay(calendar, slot, date)
                        ?.let { todayMs.add(it) }
                    // Each slot is also resolved for the previous day, so a window that opened
                    // yesterday can still contain date if it runs past midnight.
                    slotWindowForDay(calendar, slot, Date(dayBeforeMs))
                        ?.let { yesterdayMs.add(it) }
                }
            // Yesterday's windows come first, so when two windows contain date, the one resolved
            // for the previous day wins.
            val candidates = yesterdayMs + todayMs

            // Half-open test: a window from 23:00 to 07:00 contains 23:00 but not 07:00 itself.
            candidates.firstOrNull { (from, to) ->
                !date.before(from) && date.before(to)
            }
        }
    }

    /**
     * Collects passive windows that start before rightDate by probing hourly from leftDate. A
     * window already open at leftDate is found on the first probe and is kept with its earlier
     * start.
     */
    fun getPassiveIntervals(leftDate: Date, rightDate: Date): List<Pair<Date, Date>> {
        val oneHour = 60 * 60L * 1000L
        // Starts one hour early because the loop advances before probing, so the first probe is
        // exactly leftDate.
        var whereI = Date(leftDate.time - oneHour) // just before

        return mutableListOf<Pair<Date, Date>>().run {
            do {
                // Hourly probing: with leftDate 22:00 and a window from 23:30 to 07:00, the 22:00
                // and 23:00 probes miss and the 00:00 probe finds it, recorded with its 23:30
                // start.
                whereI = Date(whereI.time + oneHour)
                findPassiveSlot(whereI)
                    ?.takeIf { it.first.before(rightDate) }
                    ?.let {
                        // Windows whose start is at or after rightDate are skipped, but probing
                        // still continues until the cursor passes rightDate.
                        add(it)
                        // Jumping the cursor to the window end keeps later hourly probes from
                        // recording the same window again; the next probe is its end plus one
                        // hour.
                        whereI = it.second
                    }
            } while (!whereI.after(rightDate))
            toList()
        }
    }

    // moves the date past the end of a passive slot found at, before or after it
    fun alignAlarm(
        date: Date,
        actualDate: Date,
        semaphorePeriod: Long,
        semaphoreMealbed: Long,
    ): Date =
        findPassiveSlot(date)
            ?.takeIf { it.second.after(actualDate) }
            ?.let { Date(it.second.time + semaphorePeriod) }
            ?: findPassiveSlot(Date(date.time - semaphorePeriod))
                ?.takeIf { it.second.after(actualDate) }
                ?.let { Date(it.second.time + semaphorePeriod) }
            ?: findPassiveSlot(Date(date.time + semaphoreMealbed))
                ?.takeIf { it.second.after(actualDate) }
                ?.let { Date(it.second.time + semaphorePeriod) }
            ?: date

    /**
     * Maps a type string to a display Task; unknown types produce a gray error task. now is used
     * only for lateness and status text, and isLate is false whenever date is null.
     */
    fun createTask(
        type: String, date: Date? = null, now: Date? = null,
        endDate: Date? = null, position: Int? = null
    ): Task {
        // Strictly earlier than now, or than the current clock when now is null.
        val isLate = date != null && date.before(now ?: Date())

        return when (type) {
            "course_start_first" -> Task(
                type, "\ue87c", R.color.typeStartCourse,
                R.string.coach_start_first_label, weighty = true
            )
            "course_start" -> Task(
                type, "\ue87c", R.color.typeStartCourse,
                R.string.coach_start_label, weighty = true
            )
            "course_finish" ->
                Task(
                    type, "\ue7e9", R.color.typeEndCourse,
                    R.string.coach_finish_label, date = date,
                    status = date?.let {
                        // With now given, a fixed finish status is shown. Otherwise the status is
                        // the time, using the tomorrow wording when the date is at or after the
                        // startOfNextDay boundary.
                        if (now != null)
                            resources2.getString(R.string.coach_finish_status)
                        else if (!it.before(startOfNextDay(calendar, null, 1)))
                            resources2.getString(
                                R.string.coach_task_tomorrow_in,
                                timeFormat.format(it)
                            )
                        else
                            timeFormat.format(it)
                    }
                )
            "meal", "meal_soon", "water" -> {
                // meal_soon shares the meal icon, color and labels; only water differs.
                val (icon, color, label) =
                    if (type == "water")
                        Triple(
                            "\ue544",
                            R.color.typeWater,
                            if (isLate) R.string.coach_water_label_late else R.string.coach_water_label
                        )
                    else
                        Triple(
                            "\ue56c",
                            R.color.typeMeal,
                            if (isLate) R.string.coach_meal_label_late else R.string.coach_meal_label
                        )
                // Lateness replaces the type color with typeLate. endDate becomes secondaryDate,
                // which for meal_soon is the meal it precedes.
                Task(
                    type, icon, if (isLate) R.color.typeLate else color, label,
                    date = date, secondaryDate = endDate,
                    status = if (date != null && now != null) {
                        // Overdue by more than 300,000 ms (5 minutes) shows elapsed time: 20
                        // minutes late is 1200 s, which formats as a late minutes string. In the
                        // first 5 minutes of lateness, the plain time is still shown.
                        if (isLate && (now.time - date.time > 5 * 60 * 1000L))
                            formatDuration((now.time - date.time) / 1000, plus = true)
                        else if (!date.before(startOfNextDay(calendar, null, 1)))
                            resources2.getString(
                                R.string.coach_task_tomorrow_in,
                                timeFormat.format(date)
                            )
                        else
                            timeFormat.format(date)
                    } else null,
                    position = position ?: 0
                )
            }
            "mentor" -> {
                // Course levels 1 to 5 pick matching entries; any other level, or no course, uses
                // the level 0 pair.
                val (mentorColor, mentorLabel) =
                    when (profile2.course?.level) {
                        1 -> R.color.typeStudy1 to R.string.coach_mentor_label_1
                        2 -> R.color.typeStudy2 to R.string.coach_mentor_label_2
                        3 -> R.color.typeStudy3 to R.string.coach_mentor_label_3
                        4 -> R.color.typeStudy4 to R.string.coach_mentor_label_4
                        5 -> R.color.typeStudy5 to R.string.coach_mentor_label_5
                        else -> R.color.typeStudy0 to R.string.coach_mentor_label_0
                    }
                // A task that is not yet due is drawn with typeEarly, and the level color appears
                // only once it is late, when its status is dropped.
                Task(
                    type, "\ue87c",
                    if (!isLate) R.color.typeEarly else mentorColor,
                    mentorLabel, date = date,
                    status = when {
                        isLate -> null
                        date != null -> timeFormat.format(date)
                        else -> null
                    },
                    position = position ?: 0
                )
            }
            "measure" ->
                Task(
                    type, "\ue41c", R.color.typeMeasure, R.string.coach_measure_label,
                    date = date,
                    status = when {
                        // Status needs both date and now; a null in either gives no status.
                        date == null -> null
                        now == null -> null
                        // Same 5-minute grace as meals, but shows a fixed late label instead of a
                        // duration.
                        isLate && (now.time - date.time > 5 * 60 * 1000L) ->
                            resources2.getString(R.string.coach_measure_label_late)
                        !date.before(startOfNextDay(calendar, null, 1)) ->
                            resources2.getString(
                                R.string.coach_task_tomorrow_in,
                                timeFormat.format(date)
                            )
                        else ->
                            timeFormat.format(date)
                    },
                    position = position ?: 0
                )
            "calc" ->
                Task(type, "\uea5f", R.color.typeCalc, R.string.coach_calc_label)
            "passive" ->
                Task(
                    type, "\ue53a", (if (isLate) R.color.typeSleep else R.color.typeSleep),
                    (if (isLate) R.string.coach_passive_label_late else R.string.coach_passive_label),
                    date = date,
                    secondaryDate = endDate,
                    status = if (date == null || endDate == null) {
                        // A passive task has status text only when both its start and end are
                        // known.
                        null
                    } else {
                        // Only the start date decides between the tomorrow and same-day from/to
                        // wording.
                        if (!date.before(startOfNextDay(calendar, null, 1)))
                            resources2.getString(
                                R.string.coach_time_from_to_tomorrow,
                                timeFormat.format(date),
                                timeFormat.format(endDate)
                            )
                        else
                            resources2.getString(
                                R.string.coach_time_from_to,
                                timeFormat.format(date),
                                timeFormat.format(endDate)
                            )
                    },
                    weighty = true
                )
            "ad" ->
                Task(
                    type, "\uea1d", if (isLate) R.color.typePremium else R.color.typeEarly,
                    R.string.coach_ad_label, date = date,
                    status = when {
                        // Unlike meals, an ad shows its late status as soon as it is due, with no
                        // grace period.
                        date == null -> null
                        isLate -> resources2.getString(R.string.coach_ad_status)
                        !date.before(startOfNextDay(calendar, null, 1)) ->
                            resources2.getString(
                                R.string.coach_task_tomorrow_in,
                                timeFormat.format(date)
                            )
                        else -> timeFormat.format(date)
                    }
                )
            "sleep" ->
                Task(
                    type, "\ue53a", R.color.typeSleep, R.string.coach_sleep_label,
                    date = date, secondaryDate = endDate
                )
            "info_sync" ->
                Task(
                    type, "\ue2c3", R.color.typeStartCourse,
                    R.string.coach_sync_label
                )
            "info_premium" ->
                Task(
                    type, "\uea1d", R.color.typePremium,
                    R.string.coach_premium_label
                )
            "info_help" ->
                Task(
                    type, "\ue887", R.color.typeReview,
                    R.string.coach_help_label
                )
            "info_review" ->
                Task(
                    type, "\ue885", R.color.typeReview,
                    R.string.coach_review_label
                )
            "info_update" ->
                Task(
                    type, "\ue62a", R.color.typeStartCourse,
                    R.string.coach_update_label
                )
            else ->
                Task(type, "\ue887", R.color.gray, R.string.coach_error_label)
        }
    }

    /**
     * Returns the dated tasks and the undated tasks, or null when nothing is planned. Dated tasks
     * are limited to the horizon from now to 24 hours ahead, or to the course finish when that
     * comes sooner.
     */
    fun buildDailyTasks(): Pair<List<Task>, List<Task>>? {
        val tasks = mutableListOf<Task>()
        var active: Task? = null

        val now = Date()
        // Horizon for all planning below; it may be shortened to the finish time.
        var tomorrowMs = Date(now.time + 24 * 60 * 60L * 1000L)

        // Without a course, the only task is a start task: the first-ever variant when courseLast
        // is null.
        if (profile2.course == null) {
            tasks.add(
                createTask(
                    if (profile2.courseLast == null)
                        "course_start_first"
                    else
                        "course_start"
                )
            )
        }
        else {
            val course = profile2.course
            if (course != null) {
                val finishTime = course.finishTime.toDate()

                when {
                    // A finish time already reached becomes the active task. One within the
                    // horizon is listed, and a later one adds nothing.
                    !finishTime.after(now) -> {
                        active = createTask("course_finish", finishTime, now)
                    }
                    !finishTime.after(tomorrowMs) -> {
                        tasks.add(createTask("course_finish", finishTime))
                        // nothing is planned past the end of the course
                        tomorrowMs = finishTime
                    }
                }

                when {
                    // Premium users get no ad task; only non-premium profiles with isLoyal set get
                    // one.
                    isPremium ->
                    {
                        // nop
                    }
                    profile2.isLoyal -> {
                        // With both offsets zero, all three lookups probe the same moment, so the
                        // ad moves to exactly the end of a window it falls in, if that end is
                        // after now.
                        val adAlarm = alignAlarm(course.adAlarm.toDate(), now, 0L, 0L)
                        val adTask = createTask("ad", adAlarm, now)
                        when {
                            // A due ad becomes active, one within the horizon is listed, and a
                            // later one is dropped.
                            !adAlarm.after(now) -> {
                                active = adTask
                            }
                            !adAlarm.after(tomorrowMs) -> {
                                tasks.add(adTask)
                            }
                            else -> {}
                        }
                    }
                    else -> {
                        // nop
                    }
                }

                val sleepStart = course.sleepStart
                if (sleepStart != null) {
                    // A sleep task overrides any finish or ad task set as active above. It ends at the
                    // sleep end, or without one, with the first passive slot from its start.
                    active = createTask("sleep", sleepStart.toDate(), now, course.sleepEnd?.toDate() ?: getPassiveIntervals(sleepStart.toDate(), tomorrowMs).firstOrNull()?.second)
                }

                // Repeating tasks are built only when nothing is active yet. The check is made
                // once, so a passive window that becomes active below does not stop the plans that
                // follow.
                if (active == null) {
                    if (course.passiveOn) {
                        // A window already open at now becomes the active task, and the remaining
                        // windows are listed as upcoming passive tasks.
                        getPassiveIntervals(now, tomorrowMs).forEach {
                            val passiveTask = createTask("passive", it.first, now, it.second)
                            when {
                                !it.first.after(now) -> {
                                    active = passiveTask
                                }
                                else -> {
                                    tasks.add(passiveTask)
                                }
                            }
                        }
                    }

                    // Mentor gets no offsets, measure and water get an after-sleep offset, and
                    // meal gets both an after-sleep and a before-sleep offset.
                    with(course) {
                        listOf(
                            TaskPlan("mentor", mentorOn, mentorAlarm, mentorInterval,
                                0L,
                                0L
                            ),
                            TaskPlan("measure", measuresOn, measuresAlarm, measuresInterval,
                                measuresAfterSleep,
                                0L
                            ),
                            TaskPlan("water", waterOn, waterAlarm, waterInterval,
                                waterAfterSleep,
                                0L
                            ),
                            TaskPlan("meal", mealOn, mealAlarm, mealInterval,
                                mealAfterSleep,
                                mealBeforeSleep
                            )
                        )
                    }.forEach { calc ->
                        calc
                            .takeIf { it.isActive }
                            ?.run {
                                // Interval and offsets are stored in seconds and converted to ms
                                // here.
                                val intervalMs = interval * 1000L
                                val afterSleepMs = afterPassive * 1000L
                                val beforeSleepMs = beforePassive * 1000L

                                // The plan's stored alarm is the base from which each occurrence
                                // is stepped.
                                var currentDate = alarm.toDate()

                                // step forward to the last alarm before now
                                if (currentDate.before(now)) {
                                    // Catch-up example: alarm 08:00, interval 3 h, now 15:30 gives
                                    // 11:00, then 14:00, and stops because 17:00 is not before
                                    // now. The latest past occurrence stays as a possible overdue
                                    // task.
                                    while (Date(currentDate.time + intervalMs).before(now)) {
                                        currentDate = Date((currentDate.time + intervalMs))
                                    }
                                }

                                val taskList = mutableListOf<Task>()
                                var position = 0

                                // Each occurrence is aligned first. An alarm at 06:00 inside a
                                // window from 23:00 to 07:00 with a 30-minute after-sleep offset
                                // moves to 07:30. If aligning pushes it past the horizon, it is
                                // dropped.
                                while (currentDate.before(tomorrowMs)) {
                                    val alignedDate =
                                        alignAlarm(currentDate, now, afterSleepMs, beforeSleepMs)
                                            .takeIf { it.before(tomorrowMs) }

                                    if (alignedDate != null) {
                                        val currentTask = createTask(taskType, alignedDate, now, position = position)

                                        // A meal gets position -1 if a passive slot lies
                                        // mealAfterSleep plus mealInterval seconds before it, and
                                        // otherwise +1 if one lies mealBeforeSleep plus
                                        // mealInterval after it.
                                        if (taskType == "meal") {
                                            profile2.course?.let { course ->
                                                // mark meals right after or right before a passive slot
                                                if (findPassiveSlot(
                                                        Date(alignedDate.time - (course.mealAfterSleep + course.mealInterval) * 1000L),
                                                        null
                                                    ) != null
                                                ) {
                                                    currentTask.position = -1
                                                }
                                                else if (findPassiveSlot(
                                                        Date(alignedDate.time + (course.mealBeforeSleep + course.mealInterval) * 1000L),
                                                        null
                                                    ) != null
                                                ) {
                                                    currentTask.position = +1
                                                }

                                                // The meal_soon reminder sits mealSoonOffset seconds
                                                // before the meal. It is skipped if that moment is
                                                // inside a passive window, and it is listed ahead of
                                                // its meal with the same position.
                                                val mealSoonDate =
                                                    Date(alignedDate.time - course.mealSoonOffset * 1000L)
                                                if (findPassiveSlot(mealSoonDate) == null)
                                                    taskList.add(createTask("meal_soon", mealSoonDate, now, alignedDate, position))
                                            }
                                        }

                                        taskList.add(currentTask)

                                        position += 1
                                        // Later occurrences are counted from the aligned time, so
                                        // one shift moves the rest of that day's series.
                                        currentDate = alignedDate
                                    }

                                    // When an occurrence is dropped, stepping continues from its
                                    // unaligned time.
                                    currentDate = Date(currentDate.time + intervalMs)
                                }

                                // keep tasks up to and including the first overdue one of this type
                                val list = taskList.toList()
                                // Tasks are copied in order until the first task of this plan's
                                // type dated before now; that one is kept and the rest are
                                // skipped. meal_soon entries never trigger the stop.
                                var hasNext = false
                                for (it in list) {
                                    if (!hasNext) {
                                        tasks.add(it)
                                        if (it.type == taskType) {
                                            // If the past 14:00 meal is overdue, its 17:00 and
                                            // 20:00 successors are dropped. Undated tasks cannot
                                            // set the flag.
                                            hasNext = it.date?.before(now) ?: continue
                                        }
                                    }
                                }
                            }
                    }
                }
            }
        }

        // With an active task, the dated list shows only that task; with neither, there is no plan.
        return if (tasks.isEmpty() && active == null)
            // Null only when a course exists but produced no task and nothing is active.
            null
        else
            Pair(
                active?.let { listOf(it) }
                    ?: tasks.filter { it.date != null }.sortedBy { it.date },
                tasks.filter { it.date == null }
            )
    }

    /**
     * Splits whole seconds into parts: 3725 gives 1 h, 2 min, 5 s. plus selects the late strings
     * instead of the now strings.
     */
    fun formatDuration(
        seconds: Long,
        plus: Boolean = false,
        withSeconds: Boolean = false
    ): String {
        // Integer division truncates, so 59 seconds without withSeconds formats as 0 minutes.
        val hours = (seconds / 3600).toInt()
        val minutes = ((seconds % 3600) / 60).toInt()
        val secondsPart = seconds % 60

        // Under an hour, the hour part is left out of both the seconds and the no-seconds formats.
        return if (withSeconds)
            if (hours > 0)
                resources2.getString(
                    if (plus) R.string.coach_time_late_hms else R.string.coach_time_now_hms,
                    hours, minutes, secondsPart
                )
            else
                resources2.getString(
                    if (plus) R.string.coach_time_late_ms else R.string.coach_time_now_ms,
                    minutes, secondsPart
                )
        else
            if (hours > 0)
                // Whole hours are shown with the leftover minutes; leftover seconds are dropped in
                // this format.
                resources2.getString(
                    if (plus) R.string.coach_time_late_hm else R.string.coach_time_now_hm,
                    hours, minutes
                )
            else
                resources2.getString(
                    if (plus) R.string.coach_time_late_m else R.string.coach_time_now_m,
                    minutes
                )
    }
}
