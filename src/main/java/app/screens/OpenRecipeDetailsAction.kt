/*
 * Adds a RecipeDetailsScreen for the item fixed at construction, so each recipe needs its own
 * instance.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.RecipeDetailsScreen
import ru.mellerex.foodie.data.RecipeItem

class OpenRecipeDetailsAction(private val activity: MainActivity, private val item: RecipeItem) : () -> Unit {
    override fun invoke() {
        activity.uiModel.addScreen(RecipeDetailsScreen(item))
    }
}
