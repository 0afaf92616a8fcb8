/*
 * Screen for a single recipe that draws through showRecipeDetails, which gets this screen and so
 * its item.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showRecipeDetails
import ru.mellerex.foodie.MainActivity

class RecipeDetailsScreen(val item: RecipeItem) : ScreenData() {

    override val title: String
        /**
         * The title is resolved in composition from the recipe's titleId, so it follows the item
         * given to the constructor.
         */
        @Composable get() = stringResource(item.titleId)

    @Composable
    override fun Draw(activity: MainActivity) = activity.showRecipeDetails(this)
}
