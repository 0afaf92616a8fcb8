/*
 * Calls resetNavigation, then stores a food filter copy whose first two values become 2 and 1
 * while the other four are kept, and finally adds a FoodScreen. ResetFoodFilterAction does the
 * same except that it sets 0.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.FoodFilter
import ru.mellerex.foodie.data.FoodScreen

class OpenFoodScreenAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.resetNavigation()
        val currentFilter = activity.uiModel.profile.settings.foodFilter
        // Copy of the current filter with the first two values replaced
        val updatedFilter = FoodFilter(2, 1, currentFilter.component3(), currentFilter.component4(), currentFilter.component5(), currentFilter.component6())
        activity.uiModel.updateFoodFilter(updatedFilter)
        activity.uiModel.addScreen(FoodScreen())
    }
}
