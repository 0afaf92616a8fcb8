package app.screens

import androidx.compose.runtime.MutableState
import com.google.firebase.Timestamp
import java.util.Date
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.MealParams

internal class SaveMealAction(
    private val activity: MainActivity,
    private val comment: MutableState<String>,
    private val date: MutableState<Date>
) : Function0<Unit> {
    /**
     * The comment and date are read when the action runs, so the latest input is what gets saved.
     */
    override fun invoke() {
        activity.uiModel
            .addAction(
                Action(
                    type = "tracker_meal",
                    typeGroup = "meal",
                    timestamp = Timestamp(date.value),
                    params = MealParams()
                        .also {
                            it.comment = comment.value
                        }
                )
            )
        // Done moves the next meal reminder one interval on, as the notification's Done does
        activity.profile2.course?.let { activity.saveCourse(it.copy(mealAlarm = Timestamp(Timestamp.now().seconds + it.mealInterval, 0))) }
        // The screen closes only after the meal entry has been passed to the model.
        activity.uiModel.closeScreen()
    }
}
