package app.screens

import coach.ProfileController
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.DialogData

/**
 * Closes the profile screen, then tells the user the keto feature is not yet available.
 */
class KetoFeatureUnavailableAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        ProfileController.close(activity.navigator)
        activity.uiModel.dialogData = DialogData(
            activity.getString(R.string.keto_in_dev_title),
            activity.getString(R.string.keto_in_dev_text),
            neutralLabel = activity.getString(R.string.close_label)
        )
    }
}
