/*
 * Renders one row of a grouped food list: a group header when this item starts a new group, then
 * the item itself if its group is expanded.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.FoodFilter
import ru.mellerex.foodie.data.FoodItem
import ru.mellerex.foodie.data.getFoodGroupById

@Composable
fun LazyItemScope.FoodItemListContent(
    items: List<FoodItem>,
    foodItems: List<FoodItem>,
    filterSets: FoodFilter,
    activity: MainActivity,
    index: Int
) {
    // The current item comes from items, while the previous item is read from foodItems at index -
    // 1, so both lists must share the same ordering.
    val foodItem = items[index]
    when {
        index > 0 -> {
            val prev = foodItems[index - 1]
            // A header is drawn only where the group id changes. For groups [A, A, B], headers
            // appear at indexes 0 and 2.
            if (prev.groupId != foodItem.groupId) {
                // If no group matches the id, the header is skipped and the item may still render.
                getFoodGroupById(foodItem.groupId)?.let {
                    activity.renderFoodGroup(
                        it,
                        filterSets
                    )
                }
            }
        }

        else -> {
            // The first row always begins a group, so it gets a header without any comparison.
            getFoodGroupById(foodItem.groupId)?.let {
                activity.renderFoodGroup(
                    it,
                    filterSets
                )
            }
        }
    }
    when {
        // Collapsed groups show only their header, because items render only when their group id
        // is in expandedGroups.
        filterSets.expandedGroups.contains(foodItem.groupId) -> {
            activity.renderFoodItem(foodItem, filterSets)
        }
    }
}
