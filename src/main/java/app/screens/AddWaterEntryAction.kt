package app.screens

import java.util.Date
import androidx.compose.runtime.MutableState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.WaterParams

/**
 * Saves a water tracker entry from the comment and date fields, then closes the screen.
 */
internal class AddWaterEntryAction(
    private val activity: MainActivity,
    private val comment: MutableState<String?>,
    private val date: MutableState<Date?>,
) : () -> Unit {

    override operator fun invoke() {
        val profileController = activity.profileController
        // The date field may still be null when saved; the comment is copied as it is, null
        // included.
        val action = Action(
            date = DateValue(date.value),
            type = "tracker_water",
            params = WaterParams().apply {
                this.comment = this@AddWaterEntryAction.comment.value
            },
            label = "water",
        )
        // The entry is added before the screen closes.
        profileController.addAction(action)
        activity.uiModel.closeScreen()
    }
}
