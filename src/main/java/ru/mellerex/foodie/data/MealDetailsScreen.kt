package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import screens.MealDetailsContent
import res.StringResources
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class MealDetailsScreen(
    val data: MealItem
) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        MealDetailsContent(activity, this)
    }

    /**
     * A meal without a titleId falls back to the generic meals section title.
     */
    @Composable
    override fun getTitle(): String = StringResources.get(data.titleId ?: R.string.part_meals)
}
