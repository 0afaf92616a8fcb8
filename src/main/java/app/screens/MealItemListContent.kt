/*
 * Lazy-list row that looks up the meal at the given index and draws it with the activity's
 * MealItemCard.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.MealItem

@Composable
fun LazyItemScope.MealItemListContent(
    items: List<MealItem>,
    activity: MainActivity,
    index: Int
) {
    val mealItem = items[index]
    activity.MealItemCard(mealItem)
}
