/*
 * Screen showing one recipe group: drawing is handed to the activity's group screen function with
 * this object, and the title comes from the group's string resource.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showRecipesGroupScreen
import ru.mellerex.foodie.MainActivity

class RecipesGroupScreen(
    val group: RecipeGroup
) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showRecipesGroupScreen(this)
    }

    override val title: String?
        @Composable get() = stringResource(group.labelId)
}
