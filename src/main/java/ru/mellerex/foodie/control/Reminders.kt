package ru.mellerex.foodie.control

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.ALARM_CHECKING
import ru.mellerex.foodie.data.NT_CHANNEL_INFO
import ru.mellerex.foodie.data.NT_CHANNEL_MEAL
import ru.mellerex.foodie.data.NT_CHANNEL_MEASURES
import ru.mellerex.foodie.data.NT_CHANNEL_SLEEP
import ru.mellerex.foodie.data.NT_CHANNEL_WATER

/**
 * Creates the coach's notification channels and sends the first checking broadcast: the Receiver
 * plans the day from the stored course, posts what is due and arms the next checking alarm itself.
 */
fun MainActivity.startReminders() {
    // Channels exist from API 26 on; creating one again only updates its name.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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
    sendBroadcast(Intent(applicationContext, Receiver::class.java).setAction(ALARM_CHECKING))
}
