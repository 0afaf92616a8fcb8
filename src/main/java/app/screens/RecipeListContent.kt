/*
 * Lazy-list content that adds one item per recipe.
 */
package app.screens

import androidx.compose.foundation.lazy.LazyListScope
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.RecipeItem

private data class RecipeListContent(
    val items: List<RecipeItem>,
    val activity: MainActivity
) : ((LazyListScope) -> Unit) {

    override fun invoke(scope: LazyListScope) {
        // Each list index is turned into items[index] and rendered with showRecipeItemCard.
        scope.items(items.size) { index ->
            activity.showRecipeItemCard(
                items[index])
        }
    }

}
