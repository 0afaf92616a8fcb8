package app.main.screens

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

// Поделиться приложением
/**
 * The share event is logged with an app-link content type, and only then is the share intent
 * sent; the caller closes the menu first.
 */
fun MainActivity.shareApp() {
        val activity = this
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE, "app_link"
        )
        activity.analytics.logEvent("share", bundle)
        activity.sendShareIntent(activity.getString(R.string.share_app_title), activity.getString(R.string.share_app_text), false)
}
