/*
 * Draws a caption that fills one localised template with the food's protein, fat, carbs and
 * calories and the recipe's servings count in plural form.
 */
package app.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.FoodItem
import ru.mellerex.foodie.data.RecipeItem

internal class FoodPortionNutrientsText(
    private val activity: MainActivity,
    private val food: FoodItem,
    private val recipe: RecipeItem,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // The three macronutrients share numberFormat1, while calories are printed with toString.
        val format = activity.numberFormat1
        Text(
            text = activity.getString(
                R.string.food_portion_nutrients_total,
                format.format(food.protein),
                format.format(food.fat),
                format.format(food.carbs),
                food.calories.toString(),
                activity.resources.getQuantityString(
                    R.plurals.cooking_portions_plurals,
                    recipe.servingsAmount,
                    recipe.servingsAmount,
                ),
            ),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            style = MaterialTheme.typography.caption,
        )
    }
}
