/*
 * Assigns the UI model a confirmation dialog for refreshing premium data. Its done button runs
 * ShowNavigationAction, and its extra button carries the cancel label.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.DialogData

class PremiumRefreshDialogAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // A single assignment replaces any DialogData already held by the model.
        val model = activity.uiModel
        model.dialogData = DialogData(
            activity.getString(R.string.premium_refresh_start_title),
            activity.getString(R.string.premium_refresh_start_message),
            doneAction = ShowNavigationAction(activity),
            doneLabel = activity.getString(R.string.premium_refresh_label_short),
            extLabel = activity.getString(R.string.cancel_label)
        )
    }
}
