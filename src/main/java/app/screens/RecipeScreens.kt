/*
 * Jetpack Compose screens for browsing recipes, written as extension functions on MainActivity so
 * they can read strings, resources and uiModel directly. Navigation runs by pushing screen
 * objects: a group card pushes RecipesGroupScreen, a recipe row pushes RecipeDetailsScreen, and
 * showKetoRecipes pushes a fresh RecipesScreen as the entry point. The recipes screen shows either
 * a grid of group cards or a list of recipes whose titles match the query. Each scrolling
 * container gets its state from rememberVerticalScrollState or rememberLazyListState keyed by the
 * screen object it draws.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.FoodItem
import ru.mellerex.foodie.data.RecipeDetailsScreen
import ru.mellerex.foodie.data.RecipeGroup
import ru.mellerex.foodie.data.RecipeItem
import ru.mellerex.foodie.data.RecipesGroupScreen
import ru.mellerex.foodie.data.RecipesScreen
import ru.mellerex.foodie.data.getRecipeGroups
import ru.mellerex.foodie.data.getRecipeItems
import ru.mellerex.foodie.data.getRecipeItemsByGroupId
import ru.mellerex.foodie.data.getUiModel
import app.chart.renderSecondaryText
import app.main.screens.rememberLazyListState
import app.main.screens.rememberVerticalScrollState
import androidx.compose.ui.platform.LocalConfiguration

/**
 * Draws the details of screenData.item: a cropped 2:1 header image, a strip with cooking time,
 * servings and carbs per serving, then the title, description, intro, ingredients with tips, and
 * numbered steps. The nutrition totals are summed once per recipe and also decide whether the
 * ingredients block appears at all.
 */
@Composable
fun MainActivity.showRecipeDetails(screenData: RecipeDetailsScreen) {
    val recipe = screenData.item
    Column(Modifier.fillMaxSize()) {
        // The image is emitted first and the scrolling column second, so the column is drawn on
        // top of the image and its content slides over the picture as the user scrolls.
        Box(Modifier.fillMaxWidth().weight(1f)) {
            Image(
                painter = painterResource(recipe.imageId),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(2f),
                contentScale = ContentScale.Crop,
            )
            Column(Modifier.fillMaxSize().verticalScroll(rememberVerticalScrollState(screenData))) {
                // sums up the nutrition values of all portions that have a food attached
                val totalFood = remember(recipe) {
                    // Yields null when the recipe has no portions, which hides the whole
                    // ingredients block further down. Portions without a food are skipped but
                    // still produce a non-null result; for example, a portion with 10 g carbs plus
                    // a portion with no food gives carbs 10.0 and the block is still shown.
                    recipe.portions.takeIf { it.isNotEmpty() }?.run {
                        var totalFat = 0.0
                        var totalProtein = 0.0
                        var totalCarbs = 0.0
                        var totalCalories = 0
                        for (portion in this) {
                            val food = portion.food ?: continue
                            totalProtein += food.protein
                            totalFat += food.fat
                            totalCarbs += food.carbs
                            totalCalories += food.calories
                        }
                        // Only the four summed values carry information here; calories are summed
                        // as an Int while the other three are Doubles.
                        FoodItem(0, "", 0, totalProtein, totalFat, totalCarbs, totalCalories)
                    }
                }
                // keeps the header image visible above the scrolled content
                Spacer(Modifier.fillMaxWidth().aspectRatio(2f))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Row(Modifier.background(colorResource(R.color.flatCard)).padding(horizontal = 16.dp, vertical = 10.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(R.drawable.ic_outline_query_builder_24px),
                                contentDescription = null,
                                tint = MaterialTheme.colors.error.copy(alpha = ContentAlpha.medium),
                            )
                            Spacer(Modifier.width(5.dp))
                            Text(
                                getString(R.string.cooking_time, formatDuration((recipe.minutesAmount ?: 0) * 60L)),
                                style = MaterialTheme.typography.caption,
                            )
                        }
                        Row(
                            Modifier.weight(1f).padding(horizontal = 8.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_people_black_24dp),
                                contentDescription = null,
                                tint = MaterialTheme.colors.error.copy(alpha = ContentAlpha.medium),
                            )
                            Spacer(Modifier.width(5.dp))
                            // The servings count is passed twice: once to choose the plural form
                            // and once as the format argument placed into that form.
                            Text(
                                resources.getQuantityString(R.plurals.cooking_portions_plurals, recipe.servingsAmount, recipe.servingsAmount),
                                style = MaterialTheme.typography.caption,
                            )
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(R.drawable.ic_offline_bolt_black_24dp),
                                contentDescription = null,
                                tint = MaterialTheme.colors.error.copy(alpha = ContentAlpha.medium),
                            )
                            Spacer(Modifier.width(5.dp))
                            // Carbs per serving are the summed carbs divided by servingsAmount,
                            // for example 90.0 / 4 gives 22.5; a recipe without totals shows 0.
                            Text(
                                getString(R.string.cooking_portion_carbs, numberFormat1.format((totalFood?.carbs ?: 0.0) / recipe.servingsAmount)),
                                style = MaterialTheme.typography.caption,
                            )
                        }
                    }
                }
                Surface {
                    Column(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(
                            getString(recipe.titleId),
                            style = MaterialTheme.typography.h5.copy(lineHeight = 26.sp),
                        )
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            Text(getString(recipe.descriptionId), style = MaterialTheme.typography.caption)
                        }
                        Text(
                            getString(recipe.introId),
                            modifier = Modifier.padding(bottom = 24.dp),
                            style = MaterialTheme.typography.body2,
                        )
                        // Ingredients and tips are shown only inside this branch, so a recipe with
                        // no portions shows neither, even if it has tips.
                        if (totalFood != null) {
                            renderSecondaryText(stringResource(id = R.string.cooking_ingredients))
                            Card(
                                modifier = Modifier.padding(bottom = 16.dp),
                                backgroundColor = colorResource(R.color.flatCard),
                                elevation = 0.dp,
                            ) {
                                // RecipeFoodContent is called with the recipe, the activity and
                                // the totals, and its result is invoked right away inside the
                                // card.
                                RecipeFoodContent(recipe, this@showRecipeDetails, totalFood)()
                            }
                            if (recipe.tipsIds.isNotEmpty()) {
                                Column(Modifier.padding(horizontal = 12.dp)) {
                                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                        recipe.tipsIds.forEach {
                                            Text(getString(it))
                                        }
                                    }
                                }
                            }
                            Spacer(Modifier.height(12.dp))
                        }

                        renderSecondaryText(stringResource(id = R.string.cooking_steps))
                        Column {
                            // The step strings are read from the string array once and kept for as
                            // long as this part stays in composition; recipe is not used as a
                            // remember key.
                            val steps = remember { resources.getStringArray(recipe.stepsId) }
                            steps.forEachIndexed { index, value ->
                                Row(Modifier.height(IntrinsicSize.Min)) {
                                    // fillMaxHeight works because the enclosing row is sized to
                                    // the intrinsic height of the step text, so this 56 dp column
                                    // and its connector line stretch to match each step's text.
                                    Box(Modifier.fillMaxHeight().width(56.dp), contentAlignment = Alignment.TopCenter) {
                                        // connector line down to the next step
                                        if (index != steps.lastIndex)
                                            // The connector is emitted before the number circle,
                                            // so the circle is drawn over the top of the line; the
                                            // last step has no line below it.
                                            Box(Modifier.fillMaxHeight().width(2.dp).background(MaterialTheme.colors.onBackground))
                                        Box(
                                            Modifier.size(32.dp).background(MaterialTheme.colors.onBackground, CircleShape),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            Text(
                                                (index + 1).toString(),
                                                color = colorResource(R.color.onColored),
                                                style = MaterialTheme.typography.h6,
                                            )
                                        }
                                    }
                                    Spacer(Modifier.width(8.dp))
                                    Column(Modifier.weight(1f)) {
                                        Text(value, style = MaterialTheme.typography.body1)
                                        // Dividers separate steps only, so nothing follows the
                                        // last step's text.
                                        if (index != steps.lastIndex)
                                            Divider(Modifier.padding(vertical = 16.dp))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lists every recipe in the chosen group as a lazy list of rows; the lookup by group uid is
 * repeated only when the uid changes.
 */
@Composable
fun MainActivity.showRecipesGroupScreen(screenData: RecipesGroupScreen) {
    Surface {
        Column(Modifier.fillMaxSize()) {
            val uid = screenData.group.uid
            val recipeItemsByGroupId = remember(uid) {
                getRecipeItemsByGroupId(uid) }

            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                state = rememberLazyListState(screenData),
                contentPadding = PaddingValues(bottom = 8.dp),
            ) {
                items(recipeItemsByGroupId) { recipeItem -> showRecipeItemCard(recipeItem) }
            }
        }
    }
}

/**
 * With an empty query this shows a scrolling grid of recipe groups; with any other query it shows
 * recipes whose localized title contains the query, ignoring case, or a no-results message.
 */
@Composable
fun MainActivity.showRecipesScreen(screenData: RecipesScreen) {
    Surface {
        val mStateRecipeFilter = getUiModel().profile.settings.recipesFilter
        val query = screenData.query
        if (query.isEmpty()) {
            Column(Modifier.fillMaxSize().verticalScroll(rememberVerticalScrollState(screenData)).padding(16.dp)) {
                // Columns come from the screen width at one per 160 dp, rounded and clamped to
                // 1..4: 411 dp gives 2.57, rounded to 3; 800 dp gives 5, clamped to 4.
                val minCount = screenColumns().roundToInt().coerceIn(1, 4)
                Column(Modifier.fillMaxWidth()) {
                    // Groups are split into rows of minCount; every row except the first gets an 8
                    // dp gap above it.
                    getRecipeGroups().chunked(minCount).forEachIndexed { rowIndex, groups ->
                        if (rowIndex > 0) {
                            Spacer(Modifier.height(8.dp))
                        }
                        Row(Modifier.fillMaxWidth()) {
                            // pads the last row with empty cells so all cells keep the same width
                            val rest = minCount - groups.size
                            // The last row is padded with nulls up to minCount, for example 7
                            // groups in 3 columns leave a last row of one group and two nulls, so
                            // its cells keep the same width as full rows.
                            val items = mutableListOf<RecipeGroup?>().apply {
                                addAll(groups)
                                if (rest > 0) {
                                    for (i in 1..rest) add(null)
                                }
                            }
                            items.forEachIndexed { index, item ->
                                if (index > 0) {
                                    Spacer(Modifier.width(8.dp))
                                }
                                if (item != null)
                                    // Real and empty cells both take weight 1 and a 1:1 aspect
                                    // ratio, so every cell is a square of equal width.
                                    showRecipeGroupCard(item, Modifier.weight(1f).aspectRatio(1f)) else Box(
                                        Modifier.weight(1f).aspectRatio(1f))
                            }
                        }
                    }
                }
            }
        } else {
            Column(Modifier.fillMaxSize()) {
                // Recomputed only when the filter setting or the query changes; the filter is a
                // key only and is not read inside the filter lambda.
                val filteredRecipes = remember(mStateRecipeFilter, query) {
                    getRecipeItems().filter { getString(it.titleId).contains(query, ignoreCase = true) }
                }
                // An empty result fills the remaining height with a centered message drawn at
                // disabled alpha instead of an empty list.
                if (filteredRecipes.isEmpty()) {
                    Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
                            Text(stringResource(id = R.string.cooking_no_results))
                        }
                    }
                } else
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        state = rememberLazyListState(screenData),
                        contentPadding = PaddingValues(bottom = 8.dp),
                    ) {
                        items(filteredRecipes) { showRecipeItemCard(it) }
                    }
            }
        }
    }
}

/**
 * A square card for one recipe group; tapping it pushes a RecipesGroupScreen for that group.
 * Callers can replace the default modifier, as the grid does with weight and aspect ratio.
 */
@Composable
fun MainActivity.showRecipeGroupCard(group: RecipeGroup, modifier: Modifier = Modifier.fillMaxWidth().aspectRatio(1f)) {
    Card(
        modifier = modifier.clickable { uiModel.addScreen(RecipesGroupScreen(group)) },
        elevation = 0.dp,
    ) {
        Box(contentAlignment = Alignment.BottomStart) {
            Image(
                painter = painterResource(group.imageId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Because the box aligns children to the bottom start, this translucent black strip
            // lies over the bottom edge of the image and keeps the white label readable.
            Row(
                Modifier.fillMaxWidth()
                    .background(colorResource(R.color.black).copy(alpha = 0.74f))
                    .padding(8.dp),
                verticalAlignment = Alignment.Bottom,
            ) {
                Text(
                    text = getString(group.labelId),
                    modifier = Modifier.weight(1f),
                    color = colorResource(R.color.white),
                    style = MaterialTheme.typography.subtitle2,
                )
                // Counts the group's recipes once per group; the count is drawn only when it is
                // above zero.
                val recipesSize = remember(group) { getRecipeItemsByGroupId(group.uid) }.size
                if (recipesSize > 0)
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(recipesSize.toString())
                    }
            }
        }
    }
}

/**
 * One recipe row with a 56 dp rounded icon, title and description; tapping it pushes a
 * RecipeDetailsScreen for the item, and a divider follows every row.
 */
@Composable
fun MainActivity.showRecipeItemCard(item: RecipeItem) {
    Column {
        Row(
            Modifier.clickable { uiModel.addScreen(RecipeDetailsScreen(item)) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(Modifier.width(16.dp))
            Image(
                painter = painterResource(item.iconId),
                contentDescription = null,
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(4.dp)),
            )
            Spacer(Modifier.width(8.dp))
            Column(Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 20.dp)) {
                Text(getString(item.titleId), style = MaterialTheme.typography.subtitle1)
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(getString(item.descriptionId), style = MaterialTheme.typography.caption)
                }
            }
        }
        Divider()
    }
}

/**
 * Grid columns that fit the screen width, one per 160 dp.
 */
@Composable
fun screenColumns() = LocalConfiguration.current.screenWidthDp / 160f

/**
 * Opens recipe browsing by pushing a RecipesScreen built with its default arguments onto uiModel.
 */
fun MainActivity.showKetoRecipes() = uiModel.addScreen(RecipesScreen())
