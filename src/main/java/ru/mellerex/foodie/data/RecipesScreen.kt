/*
 * Recipe list screen with search; drawing is handed to the activity, and the title is a fixed
 * string resource.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.screens.showRecipesScreen
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class RecipesScreen : ScreenData(), ISearchScreen {

    /**
     * Both are backed by mutableStateOf, so composables that read them recompose on change; search
     * starts hidden with an empty query.
     */
    override var queryVisible by mutableStateOf(false)
    override var query by mutableStateOf("")

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showRecipesScreen(this)
    }

    override val title: String?
        @Composable get() = stringResource(R.string.part_cooking_recipes)
}
