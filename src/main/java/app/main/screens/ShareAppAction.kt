package app.main.screens

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.compose.runtime.MutableState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

// Класс для поделиться приложением
class ShareAppAction(
    private val activity: MainActivity,
    private val sheetState: MutableState<Boolean>
) : () -> Unit {
    /**
     * The sheet is closed first, then the share event is logged with an app-link content type, and
     * only then is the share intent sent.
     */
    override fun invoke() {
        setFlag(sheetState, false)
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.CONTENT_TYPE, "app_link"
        )
        activity.analytics.logEvent("share", bundle)
        activity.sendShareIntent(activity.getString(R.string.share_app_title), activity.getString(R.string.share_app_text), false)
    }
}
