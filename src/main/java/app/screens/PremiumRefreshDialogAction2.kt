/*
 * Opens a confirmation dialog about a premium refresh by storing dialog data on the UI model. The
 * data has a title, a message, a short confirm label, a cancel label, and ActivityLaunchAction as
 * the confirm action.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.DialogData

internal class PremiumRefreshDialogAction2(
    private val activity: MainActivity,
) : () -> Unit {

    override operator fun invoke() {
        activity.uiModel.setDialogData(
            DialogData(
                title = activity.getString(R.string.premium_refresh_start_title),
                message = activity.getString(R.string.premium_refresh_start_message),
                confirmButtonText = activity.getString(R.string.premium_refresh_label_short),
                confirmAction = ActivityLaunchAction(activity),
                dismissButtonText = activity.getString(R.string.cancel_label),
            )
        )
    }
}
