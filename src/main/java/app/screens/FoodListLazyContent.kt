/*
 * Lazy column that builds one FoodItemListContent row for each filtered food item, in list order.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.FoodFilter
import ru.mellerex.foodie.data.FoodItem

@Composable
fun FoodListLazyContent(
    filteredFoodItems: List<FoodItem>,
    filterSets: FoodFilter,
    activity: MainActivity
) {
    LazyColumn(content = {
        items(filteredFoodItems.size) {
            // The same list is passed as both the current-item list and the previous-item list, so
            // group-change comparisons follow the displayed order.
            FoodItemListContent(filteredFoodItems, filteredFoodItems, filterSets, activity, it)
        }
    })
}
