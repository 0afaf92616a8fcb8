/*
 * Food screen with search. Its title comes from a string resource, and Draw passes this screen to
 * the activity's renderer.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.renderFoodScreen

class FoodScreen : ScreenData(), ISearchScreen {

    /**
     * Both search fields are Compose state, so writing them recomposes any composable that reads
     * them.
     */
    override var queryVisible by mutableStateOf(false)

    override var query by mutableStateOf("")

    override val title: String
        @Composable get() = stringResource(R.string.part_food)

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.renderFoodScreen(this)
    }
}
