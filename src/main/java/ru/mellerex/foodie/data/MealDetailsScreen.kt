/*
 * Screen for one MealItem. Draw passes this screen to MealDetailsContent, which can read the meal
 * from data.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.screens.MealDetailsContent
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class MealDetailsScreen(
    val data: MealItem
) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.MealDetailsContent(this)
    }

    override val title: String
        /**
         * When a meal has no titleId, the title falls back to the general meals section string.
         */
        @Composable get() = stringResource(data.titleId ?: R.string.part_meals)
}
