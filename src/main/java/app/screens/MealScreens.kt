/*
 * Renders the meal screens in Compose as extensions on MainActivity, using its uiModel, getString,
 * resources and numberFormat1. MealsContent lists the entries from getFoodMeals and draws each one
 * with MealItemCard. Tapping a card pushes a MealDetailsScreen through uiModel.addScreen, and
 * MealDetailsContent then draws that item's recipe portions and food portions. Tapping a recipe
 * row pushes a RecipeDetailsScreen, while FoodPortionItem rows expand in place to show nutrients.
 * showKetoMeals opens the list by pushing a MealsScreen.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart.renderSecondaryText
import app.main.screens.rememberLazyListState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.FoodPortion
import ru.mellerex.foodie.data.MealDetailsScreen
import ru.mellerex.foodie.data.MealItem
import ru.mellerex.foodie.data.MealsScreen
import ru.mellerex.foodie.data.RecipeDetailsScreen
import ru.mellerex.foodie.data.getFoodMeals

/**
 * Draws two optional sections from screenData.data: recipes first, then food. A section, header
 * included, is skipped when its list is null or empty, so an item with neither list leaves only an
 * empty surface.
 */
@Composable
internal fun MainActivity.MealDetailsContent(screenData: MealDetailsScreen) {
    Surface {
        Column(modifier = Modifier.fillMaxWidth()) {
            val data = screenData.data
            data.recipePortions?.takeIf { it.isNotEmpty() }?.let { recipePortions ->
                renderSecondaryText("Recipes")
                recipePortions.forEach { item ->
                    item.recipe?.let { recipe ->
                        Column {
                            Row(
                                modifier = Modifier.clickable {
                                    // Navigation goes through uiModel, so the details screen is
                                    // pushed onto the same stack that MealItemCard uses.
                                    uiModel.addScreen(RecipeDetailsScreen(recipe))
                                },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) gives the title and description column the remaining
                                // width, which keeps the servings number against the right edge.
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(horizontal = 16.dp, vertical = 20.dp)
                                ) {
                                    Text(
                                        text = getString(recipe.titleId),
                                        style = MaterialTheme.typography.subtitle1
                                    )
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                        Text(
                                            text = getString(recipe.descriptionId),
                                            style = MaterialTheme.typography.caption
                                        )
                                    }
                                }
                                // servingsPart is printed with its default toString, with none of
                                // the formatting that FoodPortionItem applies to portion values.
                                Text(
                                    text = item.servingsPart.toString(),
                                    modifier = Modifier.padding(16.dp),
                                    style = MaterialTheme.typography.h5
                                )
                            }
                            Divider()
                        }
                    }
                }
            }
            data.foodPortions?.takeIf { it.isNotEmpty() }?.let { foodPortions ->
                renderSecondaryText("Food")
                foodPortions.forEach { portion ->
                    FoodPortionItem(portion)
                }
            }
        }
    }
}

/**
 * getFoodMeals is called on every recomposition. When it returns nothing, an empty Box fills the
 * remaining height. Otherwise the list takes that space.
 */
@Composable
internal fun MainActivity.MealsContent(screenData: MealsScreen) {
    Surface {
        Column(modifier = Modifier.fillMaxSize()) {
            val foodMeals = getFoodMeals()
            if (foodMeals.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {

                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = rememberLazyListState(screenData),
                    contentPadding = PaddingValues(bottom = 8.dp)
                ) {
                    // Items have no explicit key, so rows are matched by position when the list
                    // changes.
                    items(foodMeals) { food ->
                        MealItemCard(food)
                    }
                }
            }
        }
    }
}

/**
 * Draws a single food row that expands on tap. It returns before drawing anything when
 * portion.food is null, so such portions leave no divider either.
 */
@Composable
internal fun MainActivity.FoodPortionItem(portion: FoodPortion) {
    val food = portion.food ?: return
    Column {
        // Because remember is keyed on food, the row collapses again whenever a different food is
        // passed in.
        var expanded by remember(food) { mutableStateOf(false) }
        Row(
            modifier = Modifier.clickable {
                expanded = !expanded
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title and nutrient text are built once per food. Protein, fat and carbs go
            // through numberFormat1, while calories use their plain toString, and all four fill
            // the food_portion_nutrients format.
            val (title, description) = remember(food) {
                Pair(
                    getString(food.labelId),
                    getString(
                        R.string.food_portion_nutrients,
                        numberFormat1.format(food.protein),
                        numberFormat1.format(food.fat),
                        numberFormat1.format(food.carbs),
                        food.calories.toString()
                    )
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp, vertical = 14.dp)
            ) {
                Text(text = title, style = MaterialTheme.typography.subtitle2)
                // The nutrient line is composed only while expanded, so a collapsed row shows the
                // title alone.
                if (expanded) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(text = description, style = MaterialTheme.typography.caption)
                    }
                }
            }
            // Portions below 1 keep their fraction, so 0.5 shows as "0.5". Fractional values of 1 or
            // more keep their fraction too, so 1.5 shows as "1.5", while whole values show as 2.0 -> "2".
            val value = if (portion.value < 1.0 || portion.value % 1.0 != 0.0) portion.value.toString() else portion.value.toInt().toString()
            // Portion type index is clamped to the bounds of the cooking_portions array
            val type = resources.getStringArray(R.array.cooking_portions)[portion.type.coerceIn(0, 8)]
            // Joins the value and the type with one space, so a half portion reads "0.5" followed
            // by the array entry at the clamped index.
            Text(
                text = "$value $type",
                modifier = Modifier.padding(12.dp),
                style = MaterialTheme.typography.caption
            )
        }
        Divider()
    }
}

/**
 * Draws one meal card in which the title and the description are each shown only when their id is
 * non-null. Tapping the row pushes a MealDetailsScreen for this item, and MealDetailsContent draws
 * that screen.
 */
@Composable
internal fun MainActivity.MealItemCard(item: MealItem) {
    Column {
        Row(
            modifier = Modifier.clickable {
                uiModel.addScreen(MealDetailsScreen(item))
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 20.dp)
            ) {
                item.titleId?.let { titleId ->
                    Text(
                        text = getString(titleId),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
                item.descriptionId?.let { descriptionId ->
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(text = getString(descriptionId), style = MaterialTheme.typography.caption)
                    }
                }
            }
        }
        Divider()
    }
}

/**
 * Pushes a new MealsScreen each time it is called and returns whatever addScreen returns.
 */
fun MainActivity.showKetoMeals() = uiModel.addScreen(MealsScreen())
