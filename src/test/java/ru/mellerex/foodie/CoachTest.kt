/*
 * Robolectric tests drive a guest's course through the checking alarm broadcast, the posted
 * notifications and their action buttons, and the dashboard cards. They assert the profile,
 * history, screen and next scheduled alarm that result. Two helpers build the starting state:
 * remindersDue sets a course with reminders due and fires the check, while restFromNow sets a rest
 * starting this minute and returns its end. Each test starts its own guest activity, so no state
 * carries between tests. Assertions read the shadow NotificationManager and AlarmManager after the
 * compose scene is idled.
 */
package ru.mellerex.foodie

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mellerex.foodie.control.Receiver
import ru.mellerex.foodie.data.ALARM_CHECKING
import ru.mellerex.foodie.data.Course
import ru.mellerex.foodie.data.HistoryActionScreen
import ru.mellerex.foodie.data.Timeslot
import ru.mellerex.foodie.data.WeightTrackerScreen
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class CoachTest {

    /**
     * Wraps the activity's NotificationManager in its Robolectric shadow, so posted notifications
     * can be read by id.
     */
    private fun notifications(activity: MainActivity) =
        shadowOf(activity.getSystemService(NotificationManager::class.java))

    /** A guest whose course has water and measures due now, a meal in 30 s (its "soon" a minute before) and rest starting
     * within two minutes; then the checking alarm fires. */
    private fun remindersDue(): MainActivity = startAsGuest().also {
        // The end hour wraps mod 24, so a rest starting at 23:10 ends at 1:10.
        val rest = GregorianCalendar().apply { add(Calendar.MINUTE, 2) }
            .run { Timeslot(get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE), (get(Calendar.HOUR_OF_DAY) + 2) % 24, get(Calendar.MINUTE)) }
        // Epoch seconds. Setting finishTime 30 days ahead (86400 × 30 = 2,592,000 s) keeps the
        // course running.
        val now = Timestamp.now().seconds
        // The meal is 30 s away with mealSoonOffset 60, so its early reminder is already due;
        // notification 304 then reads "1 min".
        val course = Course(finishTime = Timestamp(now + 86400L * 30, 0), mealAlarm = Timestamp(now + 30, 0), mealBeforeSleep = 0, mealSoonOffset = 60, passiveSlots = listOf(rest))
        it.uiModel.updateProfile(it.uiModel.profile.copy(course = course))
        // Fires the check through Receiver as the alarm would. Idling lets the resulting work
        // settle before notifications are read.
        it.sendBroadcast(Intent(it, Receiver::class.java).setAction(ALARM_CHECKING))
        it.composeScene!!.idle()
    }

    /** Gives the guest a course whose two-hour rest starts this minute; returns the rest's end in ms. */
    private fun restFromNow(activity: MainActivity): Long {
        // Seconds and milliseconds are zeroed so the returned end falls exactly on a minute,
        // matching the alarm trigger time that the tests compare it with.
        val start = GregorianCalendar().apply { set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val slot = Timeslot(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), (start.get(Calendar.HOUR_OF_DAY) + 2) % 24, start.get(Calendar.MINUTE))
        activity.uiModel.updateProfile(activity.uiModel.profile.copy(course = Course(finishTime = Timestamp(Timestamp.now().seconds + 86400L * 30, 0), passiveSlots = listOf(slot))))
        // Adds 2 h as 7,200,000 ms to the start, the same two hours the slot's end hour adds.
        return start.timeInMillis + 2 * 3600 * 1000L
    }

    @Test
    fun checkingAlarmPostsDueRemindersOnTheirChannelsAndArmsTheNext() {
        val activity = remindersDue()
        // Maps each active notification id to its channel id, so one assert checks both the ids
        // and the channels.
        val posted = notifications(activity).activeNotifications.associate { it.id to it.notification.channelId }
        val channel = "ru.mellerex.fat.burner.channel_"
        assertEquals(mapOf(201 to channel + 2, 301 to channel + 3, 304 to channel + 3, 411 to channel + 4, 501 to channel + 5), posted)
        // Checks that each channel named by a notification was also created on the
        // NotificationManager.
        assertTrue(posted.values.all { activity.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(it) != null })
        assertEquals(3, notifications(activity).getNotification(201).actions.size)
        assertEquals("Your next meal is in 1 min", notifications(activity).getNotification(304).extras.getString(Notification.EXTRA_TEXT))
        // Reads the next scheduled alarm. It must lie later than two minutes from now and carry
        // ALARM_CHECKING, so the check re-arms itself.
        val alarm = shadowOf(activity.application.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 2 * 60 * 1000L)
        assertEquals(ALARM_CHECKING, shadowOf(alarm.operation).savedIntent.action)
    }

    @Test
    fun notificationButtonsChangeTheCourseAndOpenTheirScreens() {
        val activity = remindersDue()
        notifications(activity).getNotification(201).actions[0].actionIntent.send() // water: Done
        activity.composeScene!!.idle()
        val course = activity.uiModel.profile.course!!
        // Done moves the water alarm to about now plus waterInterval. The 2 s tolerance covers the
        // time between the action and this read.
        assertEquals(course.waterInterval.toDouble(), (course.waterAlarm.seconds - Timestamp.now().seconds).toDouble(), 2.0)
        assertEquals(1, activity.uiModel.profile.loyaltyByNotify)
        assertTrue(activity.uiModel.history.any { it.type == "tracker_water" })

        // Instead of sending this action, the test feeds its saved intent (action "502") to a
        // fresh activity and checks that it opens WeightTrackerScreen.
        val addMeasures = shadowOf(notifications(activity).getNotification(501).actions[0].actionIntent).savedIntent
        assertEquals("502", addMeasures.action)
        val opened = Robolectric.buildActivity(MainActivity::class.java, addMeasures).setup()
        assertTrue(opened.get().uiModel.currentScreen is WeightTrackerScreen)
        // Destroys the second activity so it does not outlive the test.
        opened.destroy()
    }

    @Test
    fun startingTheCourseFromTheDashboardPlansTasksAndADoneTaskLeavesTheList() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tap("Start the first course")
        scene.tap("Start the first course")
        assertEquals(1, activity.uiModel.profile.course!!.level)
        assertTrue(notifications(activity).getNotification(501) != null) // the course set, the check ran: measures are due
        scene.tap("Measure ")
        scene.tap("Measured")
        // Once the measure task is marked Measured, no text containing "Measure " may remain on
        // the dashboard.
        assertTrue(scene.texts().none { it.contains("Measure ") })
        assertTrue(scene.texts().none { it.contains("Mentor level") }) // the mentor has no task screen
    }

    @Test
    fun aFinishedCourseIsFinishedFromItsCardAndTheNextStartsOneLevelUp() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        // A finishTime one minute in the past makes the course already finished when the scene
        // recomposes.
        activity.uiModel.updateProfile(activity.uiModel.profile.copy(course = Course(finishTime = Timestamp(Timestamp.now().seconds - 60, 0))))
        scene.idle()
        scene.tap("Finish the course")
        scene.tap("Done")
        scene.tap("Start the course")
        scene.tap("Start the course")
        val course = activity.uiModel.profile.course!!
        // The finished course used Course defaults. The next course must come out at level 2 with
        // water, meal and passive reminders all on.
        assertEquals(2, course.level)
        assertTrue(course.waterOn && course.mealOn && course.passiveOn)
    }

    @Test
    fun doneOnLateWaterAndMealTasksMovesTheirRemindersOnAndTheMealSoonTaskHasNoCard() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        val now = Timestamp.now().seconds
        // A one-hour rest six hours away keeps rest tasks off the dashboard while the water and
        // meal cards are tested.
        val away = GregorianCalendar().apply { add(Calendar.HOUR_OF_DAY, 6) }.run { Timeslot(get(Calendar.HOUR_OF_DAY), 0, (get(Calendar.HOUR_OF_DAY) + 1) % 24, 0) }
        // Both alarms are an hour overdue, so each shows as a late card.
        val course = Course(finishTime = Timestamp(now + 86400L * 30, 0), waterAlarm = Timestamp(now - 3600, 0), mealAlarm = Timestamp(now - 3600, 0), passiveSlots = listOf(away))
        activity.uiModel.updateProfile(activity.uiModel.profile.copy(course = course))
        scene.idle()
        assertEquals(1, scene.texts().count { it.contains("Late meal") }) // the late meal's "soon" reminder is not a card
        scene.tap("Late water")
        scene.tap("Done")
        // After Done, the card must leave; idleUntil keeps idling until no "Late water" text is
        // left.
        scene.idleUntil { scene.texts().none { it.contains("Late water") } }
        scene.tap("Late meal")
        scene.tap("Done")
        scene.idleUntil { scene.texts().none { it.contains("Late meal") } }
    }

    @Test
    fun aRestArmsTheCheckForItsEndAndIsEndedFromItsCard() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        // The rest starts this minute, so the check must arm its next run for the rest's end.
        val restEnd = restFromNow(activity)
        activity.sendBroadcast(Intent(activity, Receiver::class.java).setAction(ALARM_CHECKING))
        scene.idle()
        fun nextCheck() = shadowOf(activity.application.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()?.triggerAtTime
        assertEquals(restEnd, nextCheck())
        // Starting the rest sets sleepStart, but the next check must stay at the rest's end.
        notifications(activity).getNotification(411).actions[0].actionIntent.send() // Start rest
        scene.idle()
        assertTrue(activity.uiModel.profile.course!!.sleepStart != null)
        assertEquals(restEnd, nextCheck())
        scene.tap("Sleep")
        scene.tap("Done")
        // Done on the Sleep card ends the rest by clearing sleepStart.
        assertEquals(null, activity.uiModel.profile.course!!.sleepStart)
        scene.idleUntil { activity.uiModel.history.any { it.typeGroup == "sleep" } } // the rest is in the history
        scene.tap("Trackers")
        scene.tap("History Your history of entries.")
        // The history row is found by its title: "Sleep" plus today's date in the activity's
        // dateFormat.
        scene.tap("Sleep " + activity.dateFormat.format(Date())) // its row is titled
        scene.frame().close()
        // After the frame closes, the screen stays on HistoryActionScreen and offers no "Change"
        // entry.
        assertTrue(activity.uiModel.currentScreen is HistoryActionScreen && scene.texts().none { "Change" in it }) // no edit screen for a rest
    }

    @Test
    fun theCheckingBroadcastLastsUntilTheNextCheckIsArmed() {
        val activity = startAsGuest()
        val restEnd = restFromNow(activity)
        // Stays null if no alarm was armed by the time the final receiver runs.
        var armedWhenFinished: Long? = null // read by the ordered broadcast's final receiver, which runs once the Receiver finishes
        // An ordered broadcast runs its final receiver only after Receiver finishes. The alarm
        // read there therefore shows whether the check was re-armed before the broadcast ended.
        activity.sendOrderedBroadcast(Intent(activity, Receiver::class.java).setAction(ALARM_CHECKING), null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                armedWhenFinished = shadowOf(activity.application.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()?.triggerAtTime
            }
        }, null, 0, null, null)
        activity.composeScene!!.idle()
        // The next check armed before the broadcast finished must be the rest's end.
        assertEquals(restEnd, armedWhenFinished)
    }
}
