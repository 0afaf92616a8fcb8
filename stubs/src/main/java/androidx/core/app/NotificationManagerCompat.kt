// Stand-in for androidx.core's NotificationManagerCompat: hands on to the framework NotificationManager.
package androidx.core.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class NotificationManagerCompat private constructor(context: Context) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notify(id: Int, notification: Notification) = manager.notify(null, id, notification)
    fun cancel(id: Int) = manager.cancel(null, id)
    fun createNotificationChannel(channel: NotificationChannel) = manager.createNotificationChannel(channel)

    companion object {
        @JvmStatic fun from(context: Context): NotificationManagerCompat = NotificationManagerCompat(context)
    }
}
