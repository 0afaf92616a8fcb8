// Stand-in for androidx.core's NotificationCompat: the Builder hands each setting on to the framework Notification.Builder.
package androidx.core.app

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap

@Suppress("DEPRECATION")
object NotificationCompat {
    const val VISIBILITY_PUBLIC = 1

    class Builder(context: Context, channelId: String) {
        private val builder = Notification.Builder(context, channelId)

        fun setSmallIcon(icon: Int): Builder = apply { builder.setSmallIcon(icon) }
        fun setLargeIcon(icon: Bitmap?): Builder = apply { builder.setLargeIcon(icon) }
        fun setContentTitle(title: CharSequence?): Builder = apply { builder.setContentTitle(title) }
        fun setContentText(text: CharSequence?): Builder = apply { builder.setContentText(text) }
        fun setContentIntent(intent: PendingIntent?): Builder = apply { builder.setContentIntent(intent) }
        fun setAutoCancel(autoCancel: Boolean): Builder = apply { builder.setAutoCancel(autoCancel) }
        fun setCategory(category: String?): Builder = apply { builder.setCategory(category) }
        fun setColor(argb: Int): Builder = apply { builder.setColor(argb) }
        fun setPriority(priority: Int): Builder = apply { builder.setPriority(priority) }
        fun setVisibility(visibility: Int): Builder = apply { builder.setVisibility(visibility) }
        fun setDefaults(defaults: Int): Builder = apply { builder.setDefaults(defaults) }
        fun addAction(icon: Int, title: CharSequence?, intent: PendingIntent?): Builder = apply { builder.addAction(icon, title, intent) }
        fun build(): Notification = builder.build()
    }
}
