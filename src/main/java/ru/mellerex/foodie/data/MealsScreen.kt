package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import screens.MealsContent
import res.StringResources
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class MealsScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        MealsContent(activity, this)
    }

    /**
     * The list screen title is always the meals section label.
     */
    @Composable
    override fun getTitle(): String = StringResources.get(R.string.part_meals)
}
