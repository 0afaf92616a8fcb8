/*
 * Handles the app's reminder broadcasts. A checking alarm or boot plans the day's tasks, posts
 * notifications for tasks due now and arms the next exact alarm. Taps on notification action
 * buttons record progress, move the next water, meal or measuring time and save the profile. Every
 * broadcast enters onReceive, which keeps it open with goAsync, loads the signed-in user's profile
 * from the Firestore cache and dispatches on the intent action. Profile changes go through
 * saveProfile, which writes the document, updates the in-memory copy and then replans through
 * fetchActions and scheduleTasks. The pending broadcast result is shared state: it is finished by
 * fetchActions once that method has taken it over, and otherwise by the profile read's complete
 * listener.
 */
package ru.mellerex.foodie.control

import app.action.flagsOne
import app.action.flagsThree
import app.action.flagsTwo
import app.action.stepUntil
import coach.TaskPlanner
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.MealParams
import ru.mellerex.foodie.data.NotificationData
import ru.mellerex.foodie.data.Profile
import ru.mellerex.foodie.data.WaterParams
import android.app.NotificationChannel
import android.app.NotificationManager
import ru.mellerex.foodie.data.ALARM_CHECKING
import ru.mellerex.foodie.data.NT_CHANNEL_INFO
import ru.mellerex.foodie.data.NT_CHANNEL_MEAL
import ru.mellerex.foodie.data.NT_CHANNEL_MEASURES
import ru.mellerex.foodie.data.NT_CHANNEL_SLEEP
import ru.mellerex.foodie.data.NT_CHANNEL_WATER
import java.util.Date
import java.util.GregorianCalendar

/**
 * Receiver is both the broadcast receiver and the TaskPlanner. The overrides below supply the
 * profile, resources, calendar and time format that the planner reads.
 */
class Receiver : BroadcastReceiver(),
    TaskPlanner {

    /**
     * Set at the start of every onReceive. Every member that reaches resources, notifications, the
     * time format or PendingIntents needs it, so reading it before the first broadcast throws.
     */
    private lateinit var applicationContext: Context

    /**
     * Replaced by the loaded profile on each broadcast and by saveProfile, so scheduleTasks plans
     * from the value that was just written.
     */
    private var profile: Profile = Profile()
    /**
     * Read through the getter each time, so it follows each reassignment of profile rather than
     * keeping the value from construction.
     */
    override val profile2: Profile
        get() = profile

    // Premium as UiModel.hasPremium counts it, from the stored profile alone (no billing here)
    override val isPremium: Boolean
        get() = profile.purchaseData2 != null

    val contextResources: Resources
        get() = applicationContext.resources

    override val resources2: Resources
        get() = contextResources

    /**
     * Created once per receiver instance, set to the time of its first read; later reads return
     * that same calendar object.
     */
    override val calendar: GregorianCalendar by lazy(CalendarSupplier)

    /**
     * Built on first read from the context's time settings, so that read must come after onReceive
     * has set applicationContext.
     */
    override val timeFormat: java.text.DateFormat by lazy {
        DateFormat.getTimeFormat(applicationContext)
    }

    /**
     * The current user is read when the receiver is constructed and again for each broadcast, as a
     * host that keeps one receiver instance would otherwise keep the user of its start.
     */
    private var currentUser: FirebaseUser? = Firebase.auth.currentUser

    /** The broadcast is kept alive until its reads and writes end; fetchActions takes it over when it runs. */
    private var pendingResult: PendingResult? = null

    /**
     * The order matters: the context and user are refreshed before goAsync, and every path after
     * it must end with finish on the pending result.
     */
    override fun onReceive(context: Context, intent: Intent) {

        applicationContext = context
        currentUser = Firebase.auth.currentUser
        // goAsync lets the Firestore callbacks run after onReceive returns; without it the
        // broadcast could be treated as done before the reads and writes end.
        pendingResult = goAsync()

        // Runs only when the cached profile document exists and converts. Branches that need a
        // course return early when the profile has none, and the broadcast is then finished by the
        // read's complete listener.
        val onProfileLoaded: (Profile) -> Unit = onProfileLoaded@ { profile: Profile ->

            this.profile = profile

            // The numeric actions are the numbers that scheduleTasks passes to
            // buildBroadcastIntent. x02 marks done, x03 postpones by 300 seconds, x05 moves to the
            // time from stepUntil, 412 starts the passive period and 503 postpones measuring.
            when (intent.action) {

                "ru.mellerex.fat.burner.intent.CHECKING",
                Intent.ACTION_BOOT_COMPLETED -> {

                    // Only replans. fetchActions reads recent actions, and then scheduleTasks
                    // posts what is due and arms the next alarm; the profile is not saved.
                    fetchActions { scheduleTasks(this) }
                }
                "1" -> {

                    // Get the user's reply
                    val remoteInput: Bundle? = RemoteInput.getResultsFromIntent(intent)
                    // The reply under key_text_reply becomes the text, or Test when there is none.
                    // It is posted under id 101, the id the ad notification uses, so it replaces
                    // that notification.
                    val replyText = remoteInput?.getCharSequence("key_text_reply")

                    try {
                        // Blocks this thread for 250 ms before posting. If interrupted, the
                        // interrupt flag is restored rather than swallowed.
                        Thread.sleep(250L)
                    } catch (ignored: InterruptedException) {
                        Thread.currentThread().interrupt()
                    }

                    showNotification(
                        101,
                        "ru.mellerex.fat.burner.channel_1",
                        "Well done", replyText?.toString() ?: "Test"
                    )
                }
                "202" -> {

                    val course = profile.course ?: return@onProfileLoaded

                    val now = Timestamp.now()

                    // Logs a water tracker action with empty WaterParams. The add is not awaited,
                    // so the alarm update below runs whether or not that write succeeds.
                    getUserDocument()?.collection("actions")
                        ?.add(
                            Action(
                                type = "tracker_water",
                                typeGroup = "water",
                                timestamp = now,
                                params = WaterParams()
                            )
                        )

                    // waterInterval is added to seconds, so it is counted in seconds. With
                    // waterInterval 3600 and now.seconds 1000, the next alarm is at 4600 with the
                    // same nanoseconds.
                    val nextTime = Timestamp(course.waterInterval + now.seconds, now.nanoseconds)

                    val sampleTitle = contextResources.getString(R.string.notification_task_water_confirm_title)
                    val sampleText = contextResources.getString(
                        R.string.notification_task_water_confirm_text,
                        timeFormat.format(nextTime.toDate())
                    )

                    val params = course.copy(
                        waterAlarm = nextTime
                    )

                    // saveProfile hands the pending broadcast to fetchActions and replans, so
                    // scheduleTasks sees the new waterAlarm and loyaltyByNotify raised by one.
                    saveProfile(
                        this,
                        profile.copy(
                            course = params,
                            loyaltyByNotify = profile.loyaltyByNotify + 1
                        )
                    )

                    // Uses the same id 201 as the water reminder, so the tapped notification is
                    // replaced by a confirmation, or simply removed when mentorNotify is off.
                    if (course.mentorNotify) showNotification(
                        201,
                        "ru.mellerex.fat.burner.channel_1",
                        sampleTitle, sampleText
                    ) else cancelNotification(201)
                }
                "203",
                "205" -> {

                    val course = profile.course ?: return@onProfileLoaded

                    val now = Timestamp.now()

                    val sampleTitle: String
                    val sampleText: String
                    val nextTime: Timestamp

                    // 203 moves the water alarm to 300 seconds from now with the move texts. 205
                    // passes the current waterAlarm and waterInterval to stepUntil and shows the
                    // resulting time in the confirm text.
                    if (intent.action == "203") {
                        nextTime = Timestamp(now.seconds + 300L, now.nanoseconds)
                        sampleTitle = contextResources.getString(R.string.notification_task_move_title)
                        sampleText = contextResources.getString(R.string.notification_task_move_text)
                    } else {
                        nextTime = stepUntil(course.waterAlarm, course.waterInterval)
                        sampleTitle = contextResources.getString(R.string.notification_task_move_title)
                        sampleText = contextResources.getString(
                            R.string.notification_task_water_confirm_text,
                            timeFormat.format(nextTime.toDate())
                        )
                    }

                    val params = course.copy(
                        waterAlarm = nextTime
                    )

                    // Both outcomes count toward loyaltyByNotify, the same as marking water as
                    // done.
                    saveProfile(
                        this,
                        profile.copy(
                            course = params,
                            loyaltyByNotify = profile.loyaltyByNotify + 1
                        )
                    )

                    if (course.mentorNotify) showNotification(
                        201,
                        "ru.mellerex.fat.burner.channel_1",
                        sampleTitle, sampleText
                    ) else cancelNotification(201)
                }
                "302" -> {

                    val course = profile.course ?: return@onProfileLoaded

                    val now = Timestamp.now()

                    // Logs a meal tracker action with empty MealParams, without waiting for the
                    // write.
                    getUserDocument()?.collection("actions")
                        ?.add(
                            Action(
                                type = "tracker_meal",
                                typeGroup = "meal",
                                timestamp = now,
                                params = MealParams()
                            )
                        )

                    // mealInterval is in seconds, as with water: an interval of 10800 added to
                    // now.seconds 1000 gives 11800.
                    val nextTime = Timestamp(course.mealInterval + now.seconds, now.nanoseconds)

                    val sampleTitle = contextResources.getString(R.string.notification_task_meal_confirm_title)
                    val sampleText = contextResources.getString(
                        R.string.notification_task_meal_confirm_text,
                        timeFormat.format(nextTime.toDate())
                    )

                    val params = course.copy(
                        mealAlarm = nextTime
                    )

                    saveProfile(
                        this,
                        profile.copy(
                            course = params,
                            loyaltyByNotify = profile.loyaltyByNotify + 1
                        )
                    )

                    // Id 301 matches the meal reminder, so it is replaced by the confirmation or
                    // cancelled.
                    if (course.mentorNotify) showNotification(
                        301,
                        "ru.mellerex.fat.burner.channel_1",
                        sampleTitle, sampleText
                    ) else cancelNotification(301)
                }
                "303",
                "305" -> {

                    val course = profile.course ?: return@onProfileLoaded

                    val now = Timestamp.now()

                    val sampleTitle: String
                    val sampleText: String
                    val nextTime: Timestamp

                    // 303 moves the meal alarm to 300 seconds from now. 305 uses stepUntil on the
                    // current mealAlarm and mealInterval, with the meal skip title.
                    if (intent.action == "303") {
                        nextTime = Timestamp(now.seconds + 300L, now.nanoseconds)
                        sampleTitle = contextResources.getString(R.string.notification_task_move_title)
                        sampleText = contextResources.getString(R.string.notification_task_move_text)
                    } else {
                        nextTime = stepUntil(course.mealAlarm, course.mealInterval)
                        sampleTitle = contextResources.getString(R.string.notification_task_meal_skip_title)
                        sampleText = contextResources.getString(
                            R.string.notification_task_meal_confirm_text,
                            timeFormat.format(nextTime.toDate())
                        )
                    }

                    val params = course.copy(
                        mealAlarm = nextTime
                    )

                    saveProfile(
                        this,
                        profile.copy(
                            course = params,
                            loyaltyByNotify = profile.loyaltyByNotify + 1
                        )
                    )

                    if (course.mentorNotify) showNotification(
                        301,
                        "ru.mellerex.fat.burner.channel_1",
                        sampleTitle, sampleText
                    ) else cancelNotification(301)
                }
                "503" -> {

                    val course = profile.course ?: return@onProfileLoaded

                    // Sets the time to 300 seconds from now with nanoseconds of zero. Unlike the
                    // other branches, this one does not raise loyaltyByNotify.
                    val params = course.copy(
                        measuresAlarm = Timestamp(Timestamp.now().seconds + 300L, 0)
                    )

                    saveProfile(
                        this,
                        profile.copy(
                            course = params
                        )
                    )

                    if (course.mentorNotify) showNotification(
                        501,
                        "ru.mellerex.fat.burner.channel_1",
                        contextResources.getString(R.string.notification_task_move_title),
                        contextResources.getString(R.string.notification_task_move_text)
                    ) else cancelNotification(501)
                }
                "412" -> {

                    val course = profile.course ?: return@onProfileLoaded

                    // Starting the passive period records now as sleepStart and clears any earlier
                    // sleepEnd.
                    val params = course.copy(
                        sleepStart = Timestamp.now(),
                        sleepEnd = null
                    )

                    // Saving replans, so the next check is computed with sleepStart set to now.
                    saveProfile(
                        this,
                        profile.copy(
                            course = params,
                            loyaltyByNotify = profile.loyaltyByNotify + 1
                        )
                    )

                    // Id 411 matches the passive reminder, which this replaces or removes.
                    if (course.mentorNotify) showNotification(
                        411,
                        "ru.mellerex.fat.burner.channel_1",
                        contextResources.getString(R.string.notification_task_passive_confirm_title),
                        contextResources.getString(R.string.notification_task_passive_confirm_text)
                    ) else cancelNotification(411)
                }
            }
        }
        // Reads the user's document from the local cache only, so there is no network round trip,
        // and a failed read just logs. If fetchActions has already taken over the pending result,
        // finishBroadcast finds null here. With no signed-in user the chain is null and the
        // broadcast finishes at once.
        getUserDocument()
            ?.get(Source.CACHE)
            ?.addOnFailureListener { exception -> exception.printStackTrace() }
            ?.addOnSuccessListener { snapshot -> snapshot.toObject(Profile::class.java)?.let(onProfileLoaded) }
            ?.addOnCompleteListener { finishBroadcast() } ?: finishBroadcast()
    }

    /**
     * Helpers take the receiver explicitly and reach its private applicationContext and profile.
     */
    companion object {

        fun scheduleTasks(
            receiver: Receiver
        ) {

            // Only the first element of buildDailyTasks, a task list, is used. A null result or an
            // empty list ends scheduling without arming any alarm or posting anything.
            val tasks = receiver.buildDailyTasks()?.first?.takeIf { it.isNotEmpty() } ?: return

            // Tasks falling within two minutes of now are due
            val sleepRange = 1000L * 60L * 2L
            // The window runs 120000 ms either side of now: at 12:00:00 it spans 11:58:00 to
            // 12:02:00, so a task at 11:59 is due and one at 12:03 is not.
            val now = Date()

            val nowFrom = Date(now.time - sleepRange)
            val nowTo = Date(now.time + sleepRange)

            // Both ends are inclusive, and tasks without a date are never active.
            val activeTasks = tasks.filter {

                val date = it.date

                date != null && !date.before(nowFrom) && !date.after(nowTo)
            }

            // With no active task, the alarm goes to the first task in list order dated after now.
            // Otherwise it goes to the task right after the last active one; for tasks at 12:01
            // and 14:00 with now at 12:00, that is 14:00. indexOf finds the first equal element,
            // so an equal earlier task would shift this.
            val nextTaskTime = if (activeTasks.isEmpty()) {

                tasks.firstOrNull {

                    val date = it.date

                    date != null && date.after(now)
                }?.date
            } else {

                val nextTaskIndex = tasks.indexOf(activeTasks.last())

                if (nextTaskIndex < tasks.size - 1) tasks[nextTaskIndex + 1].date
                else null
            } ?: tasks.last().secondaryDate?.takeIf { it.after(now) } // an active rest: the check at its end

            // With no next time no alarm is armed. Planning then resumes only from another
            // broadcast, such as boot or a notification action that saves the profile.
            nextTaskTime?.let {

                val alarmManager = receiver.applicationContext.getSystemService(
                    Context.ALARM_SERVICE
                ) as AlarmManager

                val alarmIntent = Intent(
                    receiver.applicationContext,
                    Receiver::class.java
                ).apply {

                    action = "ru.mellerex.fat.burner.intent.CHECKING"
                }

                // Request code 0 and the same action give the same PendingIntent identity each
                // time. AlarmManager replaces an earlier alarm that has a matching PendingIntent,
                // so each call moves the single checking alarm.
                val pendingCheckingIntent = PendingIntent.getBroadcast(
                    receiver.applicationContext, 0, alarmIntent, flagsThree
                )

                // From API 23, setExactAndAllowWhileIdle also fires in Doze idle. Older versions
                // have no Doze and use setExact.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        it.time,
                        pendingCheckingIntent
                    )
                } else {
                    alarmManager.setExact(
                        AlarmManager.RTC_WAKEUP,
                        it.time,
                        pendingCheckingIntent
                    )
                }
            }

            // Each due task is posted only if its kind is enabled in the course, and nothing is
            // posted without a course. Types with no case, such as ad, count as enabled. sleep is
            // gated by passiveNotify but has no notification case below, so it posts nothing.
            activeTasks.forEach { task ->

                val passiveEnabled = receiver.profile.course?.let { course ->

                    when (task.type) {

                        "passive" -> course.passiveNotify
                        "meal_soon" -> course.mealNotify && course.mealSoonNotify
                        "meal" -> course.mealNotify
                        "sleep" -> course.passiveNotify
                        "water" -> course.waterNotify
                        "measure" -> course.measuresNotify
                        else -> true
                    }
                } ?: false

                if (!passiveEnabled) return@forEach

                // The filter above only keeps dated tasks, so this return never triggers for an
                // active task; it only narrows the type.
                val notificationTime = task.date ?: return@forEach

                // Passive and meal_soon need a secondaryDate and yield null without one, as do
                // unknown types. For meal_soon at 12:00 with a secondaryDate of 12:15,
                // formatDuration gets 900 seconds.
                val notificationData: NotificationData? = when (task.type) {

                    "passive" -> task.secondaryDate?.let { alarmTime ->
                        NotificationData(
                            411,
                            "ru.mellerex.fat.burner.channel_4",
                            R.drawable.ic_hotel_black_24dp,
                            receiver.contextResources.getString(R.string.notification_task_passive_title),
                            receiver.contextResources.getString(
                                R.string.notification_task_passive_text,
                                receiver.timeFormat.format(notificationTime),
                                receiver.timeFormat.format(alarmTime)
                            ),
                            Notification.CATEGORY_ALARM,
                            R.color.typeSleep,
                            2
                        )
                    }

                    "meal_soon" -> task.secondaryDate?.let { alarmTime ->
                        NotificationData(
                            304,
                            "ru.mellerex.fat.burner.channel_3",
                            R.drawable.ic_restaurant_black_24dp,
                            receiver.contextResources.getString(R.string.notification_task_meal_soon_title),
                            receiver.contextResources.getString(
                                R.string.notification_task_meal_soon_text,
                                receiver.formatDuration((alarmTime.time - notificationTime.time) / 1000L)
                            ),
                            Notification.CATEGORY_ALARM,
                            R.color.typeMeal,
                            2
                        )
                    }

                    "ad" -> NotificationData(
                        101,
                        "ru.mellerex.fat.burner.channel_1",
                        R.drawable.ic_emoji_people_black_24dp,
                        receiver.contextResources.getString(R.string.notification_task_ads_title),
                        receiver.contextResources.getString(R.string.notification_task_ads_text),
                        Notification.CATEGORY_EVENT,
                        R.color.typePremium,
                        1
                    )

                    "meal" -> when (task.position.compareTo(0)) {
                        -1 -> Pair(
                            R.string.notification_task_meal_title_first,
                            R.string.notification_task_meal_text_first
                        )
                        // Negative positions pick the first-meal strings, positive positions the
                        // last-meal strings, and zero (or anything else) the ordinary ones.
                        1 -> Pair(
                            R.string.notification_task_meal_title_last,
                            R.string.notification_task_meal_text_last
                        )
                        else -> Pair(
                            R.string.notification_task_meal_title,
                            R.string.notification_task_meal_text
                        )
                    }.let {
                        NotificationData(
                            301,
                            "ru.mellerex.fat.burner.channel_3",
                            R.drawable.ic_restaurant_black_24dp,
                            receiver.contextResources.getString(it.first),
                            receiver.contextResources.getString(
                                it.second,
                                receiver.timeFormat.format(notificationTime)
                            ),
                            Notification.CATEGORY_ALARM,
                            R.color.typeMeal,
                            2
                        )
                    }

                    "water" -> NotificationData(
                        201,
                        "ru.mellerex.fat.burner.channel_2",
                        R.drawable.ic_local_drink_black_24dp,
                        receiver.contextResources.getString(R.string.notification_task_water_title),
                        receiver.contextResources.getString(
                            R.string.notification_task_water_text,
                            receiver.timeFormat.format(notificationTime)
                        ),
                        Notification.CATEGORY_ALARM,
                        R.color.typeWater,
                        2
                    )

                    "measure" -> NotificationData(
                        501,
                        "ru.mellerex.fat.burner.channel_5",
                        R.drawable.ic_straighten_black_24dp,
                        receiver.contextResources.getString(R.string.notification_task_measures_title),
                        receiver.contextResources.getString(R.string.notification_task_measures_text),
                        Notification.CATEGORY_EVENT,
                        R.color.typeMeasure,
                        1
                    )
                    else -> null
                }

                // Only one manager is looked up per task, and each notification is built fresh
                // with that task's channel.
                notificationData?.let { data ->

                    val notificationManagerCompat = receiver.getNotificationManagerCompat()

                    with(NotificationCompat.Builder(receiver.applicationContext, data.channelId)) {

                        setSmallIcon(data.iconId)
                        // getColor with a theme argument exists from API 23; earlier versions use
                        // the one-argument form.
                        setColor(if (Build.VERSION.SDK_INT < 23) receiver.contextResources.getColor(data.colorId)
                        else receiver.contextResources.getColor(data.colorId, null))
                        setContentTitle(data.title)
                        setContentText(data.text)
                        setCategory(data.category)
                        // Tapping opens MainActivity, and auto-cancel removes the notification
                        // once it is tapped.
                        setContentIntent(receiver.buildContentIntent())
                        setAutoCancel(true)
                        setPriority(data.legacyPriority)
                        setDefaults(Notification.DEFAULT_ALL)
                        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                        // Buttons depend on the id. Broadcast numbers come back to onReceive as
                        // action strings, and activity numbers become the MainActivity intent
                        // action.
                        when (data.id) {

                            201,
                            301 -> {

                                // Done sends 202 for water and 302 for a meal, which log the
                                // action and move the alarm by the full interval.
                                addAction(
                                    R.drawable.ic_baseline_done_24px,
                                    receiver.contextResources.getString(R.string.notification_action_done),
                                    receiver.buildBroadcastIntent(
                                        if (data.id == 201) 202
                                        else 302
                                    )
                                )

                                // Move sends 203 or 303, which postpone the alarm by 300 seconds.
                                addAction(
                                    R.drawable.ic_forward_5_black_24dp,
                                    receiver.contextResources.getString(R.string.notification_action_move),
                                    receiver.buildBroadcastIntent(
                                        if (data.id == 201) 203
                                        else 303
                                    )
                                )

                                // Skip is always offered for water (205). For a meal (305), it is
                                // offered only when the position is not zero, that is, for the
                                // first and last meal.
                                if (data.id == 201) addAction(
                                    R.drawable.ic_baseline_arrow_forward_24px,
                                    receiver.contextResources.getString(R.string.notification_action_skip),
                                    receiver.buildBroadcastIntent(205)
                                ) else if (task.position != 0) addAction(
                                    R.drawable.ic_baseline_arrow_forward_24px,
                                    receiver.contextResources.getString(R.string.notification_action_skip),
                                    receiver.buildBroadcastIntent(305)
                                )
                            }
                            // The passive reminder offers starting the period by broadcast (412)
                            // and opening settings in the activity (413).
                            411 -> {

                                addAction(
                                    R.drawable.ic_bedtime_black_24dp,
                                    receiver.contextResources.getString(R.string.notification_action_passive_start),
                                    receiver.buildBroadcastIntent(412)
                                )

                                addAction(
                                    R.drawable.ic_tune_black_24dp,
                                    receiver.contextResources.getString(R.string.notification_action_settings),
                                    receiver.buildActivityIntent(413)
                                )
                            }
                            // The meal-soon notice opens the activity with 307 or 306; it has no
                            // broadcast buttons.
                            304 -> {

                                addAction(
                                    R.drawable.ic_menu_book_black_24dp,
                                    receiver.contextResources.getString(R.string.notification_action_food),
                                    receiver.buildActivityIntent(307)
                                )

                                addAction(
                                    R.drawable.ic_tune_black_24dp,
                                    receiver.contextResources.getString(R.string.notification_action_settings),
                                    receiver.buildActivityIntent(306)
                                )
                            }
                            // Measuring offers an activity entry (502) and a 300-second postpone
                            // by broadcast (503).
                            501 -> {

                                addAction(
                                    R.drawable.ic_edit_note_black_24dp,
                                    receiver.contextResources.getString(R.string.notification_action_measures_add),
                                    receiver.buildActivityIntent(502)
                                )

                                addAction(
                                    R.drawable.ic_forward_5_black_24dp,
                                    receiver.contextResources.getString(R.string.notification_action_move),
                                    receiver.buildBroadcastIntent(503)
                                )
                            }
                        }

                        // Posting under data.id replaces any shown notification with the same id,
                        // including the confirmations onReceive posts under 201, 301, 411 and 501.
                        notificationManagerCompat.notify(data.id, build())
                    }
                }
            }
        }

        /**
         * Replans after every profile change made by a notification action.
         */
        fun saveProfile(
            receiver: Receiver,
            profile: Profile
        ) {

            // set writes the whole profile and replaces the stored document; the write is not
            // awaited.
            receiver.getUserDocument()?.set(profile)

            // The in-memory copy is updated before replanning, so scheduleTasks plans from the new
            // alarms rather than the loaded ones.
            receiver.profile = profile

            receiver.fetchActions {

                scheduleTasks(receiver = receiver)
            }
        }
    }

    /**
     * Reads the 100 newest actions by timestamp from the cache and runs completeFunction once they
     * load. On failure, or with no user, completeFunction does not run, but the broadcast it took
     * over is still finished.
     */
    private fun fetchActions(completeFunction: () -> Unit) {
        val doc = getUserDocument()
        // Takes ownership of the pending result and clears the field, so neither finishBroadcast
        // nor a later fetchActions in the same broadcast can finish it again.
        val broadcast = pendingResult.also { pendingResult = null }
        val onLoaded: (List<Action>) -> Unit = { actionsData: List<Action> ->
            val passiveActions = actionsData.filter {
                it.type == "tracker_passive"
            }
            completeFunction()
        }
        doc?.collection("actions")
            ?.orderBy("timestamp", Query.Direction.DESCENDING)
            ?.limit(100L)
            ?.get(Source.CACHE)
            ?.addOnFailureListener { exception -> exception.printStackTrace() }
            ?.addOnSuccessListener { snapshot -> onLoaded(snapshot.toObjects(Action::class.java)) }
            ?.addOnCompleteListener { broadcast?.finish() } ?: broadcast?.finish()
    }

    /**
     * Clearing after finishing keeps a repeated call from finishing the same result twice.
     */
    private fun finishBroadcast() {
        pendingResult?.finish()
        pendingResult = null
    }

    /**
     * The users document named by the uid read at the latest onReceive. It is null when nobody is
     * signed in, and callers then skip their reads and writes.
     */
    private fun getUserDocument(): DocumentReference? {
        return currentUser?.let {
            Firebase.firestore.collection("users")
                .document(it.uid)
        }
    }

    /**
     * Posts a message-category notification with the app icon as its large icon. Action handlers
     * use it for confirmations that replace the tapped notification by sharing its id.
     */
    private fun showNotification(notificationId: Int, channelId: String, title: String, text: String) {
        val notificationManager = getNotificationManagerCompat()
        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
        notificationBuilder.setSmallIcon(R.drawable.ic_outline_face_24px)
        var largeIcon = BitmapFactory.decodeResource(contextResources, R.drawable.icon)
        // Older platforms need the large icon scaled down to the notification's maximum size
        if (largeIcon != null && Build.VERSION.SDK_INT < 27) {
            val builderResources = applicationContext.resources
            val maxWidth = builderResources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width)
            val maxHeight = builderResources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height)
            // Scales only when the icon is too large, keeping its aspect ratio by taking the
            // smaller ratio and rounding up. A 256×192 icon into 128×128 gives scale min(0.5,
            // 0.667) = 0.5 and a 128×96 icon. max(1, …) avoids dividing by zero.
            if (largeIcon.width > maxWidth || largeIcon.height > maxHeight) {
                val scale = Math.min(
                    maxWidth.toDouble() / Math.max(1, largeIcon.width),
                    maxHeight.toDouble() / Math.max(1, largeIcon.height)
                )
                largeIcon = Bitmap.createScaledBitmap(
                    largeIcon,
                    Math.ceil(largeIcon.width * scale).toInt(),
                    Math.ceil(largeIcon.height * scale).toInt(),
                    true
                )
            }
        }
        // A null from decodeResource passes through here as no large icon.
        notificationBuilder.setLargeIcon(largeIcon)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(text)
        notificationBuilder.setCategory(Notification.CATEGORY_MESSAGE)
        notificationBuilder.setContentIntent(buildContentIntent())
        notificationBuilder.setAutoCancel(true)
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Removes a shown notification with this id; with none shown, nothing changes.
     */
    private fun cancelNotification(notificationId: Int) {
        getNotificationManagerCompat().cancel(notificationId)
    }

    private fun getNotificationManagerCompat(): NotificationManagerCompat {
        return NotificationManagerCompat.from(applicationContext)
    }

    /**
     * Every content intent has request code 0 and an equal intent, so they all resolve to one
     * PendingIntent.
     */
    private fun buildContentIntent(): PendingIntent {
        return PendingIntent.getActivity(applicationContext,
                0, Intent(applicationContext, MainActivity::class.java),
                flagsOne)
    }

    /**
     * The number is both the action string and the request code, so each button gets its own
     * PendingIntent, and onReceive matches the same string.
     */
    private fun buildBroadcastIntent(action: Int): PendingIntent {
        val intent = Intent(applicationContext, Receiver::class.java)
            .apply { this.action = action.toString() }
        return PendingIntent.getBroadcast(applicationContext, action, intent,
                flagsTwo)
    }

    /**
     * Same scheme for MainActivity: the number becomes the action string that the activity
     * receives.
     */
    private fun buildActivityIntent(action: Int): PendingIntent {
        val intent = Intent(applicationContext, MainActivity::class.java)
            .apply { this.action = action.toString() }
        return PendingIntent.getActivity(applicationContext, action, intent,
                flagsOne)
    }

    /**
     * Used as the lazy initializer for calendar. Each call creates a calendar set to the current
     * time, but lazy calls it only once.
     */
    private object CalendarSupplier: () -> GregorianCalendar {

        override fun invoke(): GregorianCalendar {
            return GregorianCalendar()
        }
    }
}

/**
 * Creates the coach's notification channels and sends the first checking broadcast: the Receiver
 * plans the day from the stored course, posts what is due and arms the next checking alarm itself.
 */
fun MainActivity.startReminders() {
    // Channels exist from API 26 on; creating one again only updates its name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // The compat manager is only used here when the platform is at API 26 or later, inside the
        // version check.
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        listOf(
            Triple(NT_CHANNEL_INFO, R.string.coach_mentor_label_0, NotificationManager.IMPORTANCE_DEFAULT),
            Triple(NT_CHANNEL_WATER, R.string.coach_water_title, NotificationManager.IMPORTANCE_HIGH),
            Triple(NT_CHANNEL_MEAL, R.string.coach_meal_title, NotificationManager.IMPORTANCE_HIGH),
            Triple(NT_CHANNEL_SLEEP, R.string.coach_passive_title, NotificationManager.IMPORTANCE_HIGH),
            Triple(NT_CHANNEL_MEASURES, R.string.notification_task_measures_title, NotificationManager.IMPORTANCE_DEFAULT),
        ).forEach { (id, nameId, importance) ->
            notificationManager.createNotificationChannel(NotificationChannel(id, getString(nameId), importance))
        }
    }
    // The intent names Receiver by class, so only Receiver gets it; onReceive replans only when
    // the action matches one of its checking cases.
    sendBroadcast(Intent(applicationContext, Receiver::class.java).setAction(ALARM_CHECKING))
}
