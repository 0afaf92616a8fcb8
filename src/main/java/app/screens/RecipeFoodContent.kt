/*
 * Lays out a recipe as a column. Each portion gets an item drawn through the activity's
 * FoodPortionItem, followed by the nutrient summary caption.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.FoodItem
import ru.mellerex.foodie.data.RecipeItem

internal class RecipeFoodContent(
    private val recipe: RecipeItem,
    private val activity: MainActivity,
    private val food: FoodItem,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Column {
            // Portions are drawn in list order. An empty list leaves only the summary.
            recipe.portions.forEach { portion ->
                activity.FoodPortionItem(
                    portion
                )
            }

            // Medium content alpha dims only the summary below, not the portion items above it.
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium,
                content = { FoodPortionNutrientsText(
                    activity,
                    food,
                    recipe
                )() }
            )
        }
    }
}
