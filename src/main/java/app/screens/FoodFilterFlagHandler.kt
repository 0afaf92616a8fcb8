package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.FoodFilter

/**
 * Switch handler that replaces the filter's third value and sends the new filter on.
 */
class FoodFilterFlagHandler(private val activity: MainActivity, private val filter: FoodFilter) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Copy of the filter with only the third value replaced
        activity.uiModel.updateFoodFilter(
            FoodFilter(filter.component1(), filter.component2(), value, filter.component4(), filter.component5(), filter.component6())
        )
    }
}
