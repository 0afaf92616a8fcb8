package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.FoodFilter

/**
 * Change handler that replaces the filter's second value and sends the new filter to the UI model.
 */
class FoodCalorieFilterHandler(private val activity: MainActivity, private val filter: FoodFilter) : (Int) -> Unit {
    override fun invoke(value: Int) {
        // Copy of the filter with only the second value replaced
        activity.uiModel.updateFoodFilter(
            FoodFilter(filter.component1(), value, filter.component3(), filter.component4(), filter.component5(), filter.component6())
        )
    }
}
