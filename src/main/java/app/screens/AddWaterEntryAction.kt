package app.screens

import com.google.firebase.Timestamp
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
    private val comment: MutableState<String>,
    private val date: MutableState<Date>,
) : () -> Unit {

    override operator fun invoke() {
        // The comment is copied as it is, an empty one included.
        val action = Action(
            timestamp = Timestamp(date.value),
            type = "tracker_water",
            params = WaterParams().apply {
                this.comment = this@AddWaterEntryAction.comment.value
            },
            typeGroup = "water",
        )
        // The entry is added before the screen closes.
        activity.uiModel.addAction(action)
        // Done moves the next water reminder one interval on, as the notification's Done does
        activity.profile2.course?.let { activity.saveCourse(it.copy(waterAlarm = Timestamp(Timestamp.now().seconds + it.waterInterval, 0))) }
        activity.uiModel.closeScreen()
    }
}
