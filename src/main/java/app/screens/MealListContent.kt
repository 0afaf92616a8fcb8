/*
 * LazyList content block that adds one MealItemCard per meal, by index, from the list captured at
 * construction; an empty list adds no items.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.MealItem

private class MealListContent(
    private val meals: List<MealItem>,
    private val activity: MainActivity
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(meals.size) { index -> activity.MealItemCard(meals[index]) }
    }
}
