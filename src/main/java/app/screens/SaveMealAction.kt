package app.screens

import androidx.compose.runtime.MutableState
import dates.DateValue
import java.util.Date
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.MealParams

private class SaveMealAction(
    private val activity: MainActivity,
    private val comment: MutableState<String>,
    private val date: MutableState<Date>
) : Function0<Unit> {
    /**
     * The comment and date are read when the action runs, so the latest input is what gets saved.
     */
    override fun invoke() {
        activity.getCalendar()
            .createTask(
                Action(
                    name = "tracker_meal",
                    type = "meal",
                    date = DateValue(date.value),
                    params = MealParams()
                        .also {
                            it.setComment(comment.value)
                        }
                )
            )
        // The screen closes only after the meal task has been passed to the calendar.
        activity.uiModel.closeScreen()
    }
}
