/*
 * Top-level meals screen. Draw renders MealsContent with this screen, and the title is the meals
 * section string.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.screens.MealsContent
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class MealsScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.MealsContent(this)
    }

    override val title: String
        @Composable get() = stringResource(R.string.part_meals)
}
