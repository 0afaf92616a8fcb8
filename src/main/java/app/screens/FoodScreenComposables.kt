/*
 * Draws the food catalogue as a filter bar over a list of collapsible food groups, plus helpers
 * that open that screen with a preset filter. The filter is read from
 * uiModel.profile.settings.foodFilter on each composition, and every change goes back through
 * uiModel (updateFoodFilter, checkFoodGroup, checkFoodItem) rather than being kept here.
 * renderFoodScreen rebuilds each shared foodGroups entry's filteredItems list before the list is
 * drawn. renderFoodGroup and the LazyColumn then read those lists, so that rebuild has to come
 * first.
 */
package app.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chart.renderSelectionDialog
import app.main.screens.rememberHorizontalScrollState
import app.main.screens.rememberLazyListState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.DialogData
import ru.mellerex.foodie.data.FoodFilter
import ru.mellerex.foodie.data.FoodGroup
import ru.mellerex.foodie.data.FoodItem
import ru.mellerex.foodie.data.FoodScreen
import ru.mellerex.foodie.data.foodGroups
import ru.mellerex.foodie.data.getFoodItems
import ru.mellerex.foodie.data.getFoodGroupById
import ru.mellerex.foodie.R

/**
 * Screen body: a scrollable row of filter controls, then either the grouped list or an empty-state
 * message filling the remaining height through weight(1f).
 */
@Composable
fun MainActivity.renderFoodScreen(screenData: FoodScreen) {
    return Surface {
        Column(Modifier.fillMaxSize()) {
            val filter = uiModel.profile.settings.foodFilter
            // Recomputes the visible items and refills every group's filtered list
            val filteredItems = remember(filter, screenData.query) {
                // Clearing first keeps items from earlier runs from piling up, since the block
                // only ever adds to these lists.
                foodGroups.forEach {
                    it.filteredItems.clear()
                }
                // With no level, no liked-only restriction and an empty query, nothing can be
                // excluded, so the full list is used without testing each item.
                val filteredItems0 = if (filter.levelIndex == 0 && !filter.onlyLiked && screenData.query.isEmpty()) {
                    getFoodItems()
                } else {
                    getFoodItems().filter { item ->
                        val nutrientValue = when (filter.levelIndex) {
                            1 -> item.lv3
                            2 -> item.lv4
                            3 -> item.lv5
                            else -> null
                        }
                        val valueIsOk = nutrientValue?.let {
                            // Tolerance 0 keeps only items whose level value is 0, and any other
                            // tolerance keeps values above 0. For example, at level 2 with
                            // tolerance 1, an item with lv4 = 3 stays and one with lv4 = 0 is
                            // dropped.
                            if (filter.toleranceIndex == 0) it == 0 else it > 0
                        } ?: true
                        // The query test is a case-insensitive substring match against the item's
                        // localized label, not its id.
                        valueIsOk && (!filter.onlyLiked || filter.likedItems.contains(item.uid)) && (screenData.query.isEmpty() || getString(item.labelId).contains(screenData.query, true))
                    }
                }
                filteredItems0.forEach {
                    // Items whose group id resolves to no group are skipped here but still count
                    // in the returned list.
                    getFoodGroupById(it.groupId)?.filteredItems?.add(it)
                }
                filteredItems0
            }
            Row(
                Modifier.fillMaxWidth()
                    .horizontalScroll(rememberHorizontalScrollState(screenData))
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp, bottom = 18.dp)
            ) {
                // The chosen index is stored as the filter's toleranceIndex, so the array's order
                // sets which entry means "value is 0" (index 0).
                val toleranceEntries = resources.getStringArray(R.array.food_filter_tolerance_labels)
                // The icon and tint follow the current tolerance. Picking an entry writes a copy
                // of the filter with only toleranceIndex changed.
                renderSelectionDialog(
                    toleranceEntries.toList(),
                    filter.toleranceIndex,
                    stringResource(R.string.food_filter_tolerance_title),
                    if (filter.toleranceIndex == 0) R.drawable.ic_thumb_down_black_24dp else R.drawable.ic_thumb_up_black_24dp,
                    if (filter.toleranceIndex == 0) R.color.valueUp else R.color.valueDown
                ) { index ->
                    uiModel.updateFoodFilter(filter.copy(toleranceIndex = index))
                }
                Spacer(Modifier.width(8.dp))
                ToggleChip(
                    stringResource(R.string.food_filter_liked),
                    filter.onlyLiked,
                    R.color.typeLate,
                    R.drawable.ic_favorite_black_24dp
                ) {
                    // Flips onlyLiked from the filter itself, so the result matches the chip's own
                    // !checked argument.
                    uiModel.updateFoodFilter(filter.copy(onlyLiked = !filter.onlyLiked))
                }
            }
            // The list is shown whenever any item passed the filters, as counted over the whole
            // filtered list.
            val itemsVisible = filteredItems.isNotEmpty()
            if (itemsVisible) {
                LazyColumn(
                    Modifier.fillMaxWidth().weight(1f),
                    state = rememberLazyListState(screenData),
                    contentPadding = PaddingValues(bottom = 8.dp)
                ) {
                    // Groups keep the order of foodGroups. A group with no matching items gets no
                    // header at all.
                    foodGroups.forEach {
                        if (it.filteredItems.isNotEmpty()) {
                            item {
                                renderFoodGroup(it, filter)
                            }
                            // Whether a group's items are listed comes from the stored
                            // filter.expandedGroups, not from renderFoodGroup's local state. The
                            // list changes once uiModel.checkFoodGroup has updated the filter.
                            if (filter.expandedGroups.contains(it.id)) {
                                items(it.filteredItems) { foodItem ->
                                    renderFoodItem(foodItem, filter)
                                }
                            }
                        }
                    }
                }
            } else {
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
                        // The empty state tells a search that found nothing from filters that hid
                        // everything.
                        EmptyFilterMessageContent(screenData.query)
                    }
                }
            }
        }
    }
}

/**
 * Header for one group: a cropped banner image, a caption with the label and matching count, and
 * an expand/collapse toggle. While collapsed it also shows a one-line summary of the group's
 * items.
 */
@Composable
fun MainActivity.renderFoodGroup(group: FoodGroup, filter: FoodFilter) {
    // Local copy of the expanded flag, seeded from the stored filter. It is reset whenever the
    // group or filter.expandedGroups changes, so the stored filter wins after each update.
    var expanded = remember(group, filter.expandedGroups) {
        mutableStateOf(filter.expandedGroups.contains(group.id))
    }
    Column(Modifier.fillMaxWidth().clickable {
        // The local flag is flipped before checkFoodGroup gets the new value, so the arrow icon
        // changes without waiting for the filter update.
        expanded.value = !expanded.value
        uiModel.checkFoodGroup(group, expanded.value)
    }) {
        Box(Modifier.fillMaxWidth()) {
            // The count is the size of the group's filteredItems as last rebuilt by
            // renderFoodScreen, for example "Fruit (4)".
            val title = "${getString(group.labelId)} (${group.filteredItems.size})"
            Image(
                painterResource(group.imageId),
                title,
                Modifier.fillMaxWidth().height(48.dp),
                contentScale = ContentScale.Crop
            )
            Row(Modifier.fillMaxWidth().height(48.dp)) {
                val textColor = colorResource(R.color.white)
                // A translucent black strip behind the white caption and icon keeps them readable
                // over any banner image.
                val backgroundColor = colorResource(R.color.black).copy(alpha = 0.74f)
                Text(
                    title,
                    Modifier.padding(top = 6.dp).background(backgroundColor).padding(horizontal = 6.dp, vertical = 2.dp),
                    color = textColor,
                    style = MaterialTheme.typography.caption
                )
                Spacer(Modifier.weight(1f))
                Box(
                    Modifier.fillMaxHeight().width(48.dp).background(backgroundColor),
                    contentAlignment = Alignment.Center
                ) {
                    val icon = if (!expanded.value) R.drawable.ic_expand_more_black_24dp else R.drawable.ic_expand_less_black_24dp
                    Icon(
                        painterResource(icon),
                        stringResource(if (!expanded.value) R.string.drop_down else R.string.drop_up),
                        tint = textColor
                    )
                }
            }
        }
        if (!expanded.value) {
            // Labels are joined with ", " and end with a period, so "Apple" and "Pear" give
            // "Apple, Pear.". An empty list gives an empty string with no period.
            Text(group.filteredItems.mapIndexed { index, o ->
                "" + (if (index > 0) ", " else "") + getString(o.labelId)
            }.fold("") { acc, s -> acc + s }.let { if (it.isNotBlank()) "$it." else it },
                Modifier.padding(horizontal = 16.dp).padding(top = 14.dp, bottom = 16.dp),
                style = MaterialTheme.typography.caption
            )
            Divider()
        }
    }
}

/**
 * Row for one food: an optional thumbnail, a title that expands on tap to show the nutrient
 * summary, an optional level badge that opens an explanation dialog, and a like or remove button.
 */
@Composable
fun MainActivity.renderFoodItem(item: FoodItem, filter: FoodFilter) {
    Column {
        // Every row starts collapsed, and the state is dropped when the row shows a different
        // item.
        val expanded = remember(item) {
            mutableStateOf(false)
        }
        Row(Modifier.clickable { expanded.value = !expanded.value }, verticalAlignment = Alignment.CenterVertically) {
            if (item.imgId != null) {
                // A 16dp gap plus the 24dp image takes the same 40dp as the spacer used without an
                // image, so titles line up in both cases.
                Spacer(Modifier.width(16.dp))
                Image(painterResource(item.imgId), null, Modifier.size(24.dp).clip(RoundedCornerShape(2.dp)))
            } else {
                Spacer(Modifier.width(40.dp))
            }
            val (title, description) = remember(item) {
                // Protein, fat, carbs and calories are formatted into the food_item_nutrients
                // string in that order, once per item.
                getString(item.labelId) to getString(R.string.food_item_nutrients, item.protein.toString(), item.fat.toString(), item.carbs.toString(), item.calories.toString())
            }
            Column(Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 20.dp)) {
                Text(title, style = MaterialTheme.typography.subtitle1)
                if (expanded.value) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(description, style = MaterialTheme.typography.caption)
                    }
                }
            }
            // Level value for the selected filter level, shown only when it is above 1
            val tolerance = when (filter.levelIndex) {
                // Each filter level pairs its level value with its own badge colour, and the same
                // level-to-field mapping is used by the screen's filter.
                1 -> item.lv3 to R.color.typeStudy3
                2 -> item.lv4 to R.color.typeStudy4
                3 -> item.lv5 to R.color.typeStudy5
                else -> null
            }?.takeIf { it.first > 1 }
            if (tolerance != null) {
                IconButton(onClick = {
                    uiModel.dialogData = DialogData(
                        getString(R.string.food_tolerance_title),
                        resources.getStringArray(R.array.food_tolerance_texts)[tolerance.first],
                        cancelLabel = getString(R.string.close_label)
                    )
                }) {
                    Icon(painterResource(R.drawable.ic_info_24px), title, tint = colorResource(R.color.typeEarly))
                    Text(
                        tolerance.first.toString(),
                        Modifier.offset(16.dp, (-10).dp),
                        color = colorResource(tolerance.second),
                        style = MaterialTheme.typography.caption
                    )
                }
            }
            if (filter.onlyLiked) {
                // In liked-only mode the button only ever un-likes, passing false to
                // checkFoodItem.
                IconButton(onClick = { uiModel.checkFoodItem(item, false) }) {
                    Icon(painterResource(R.drawable.ic_remove_black_24dp), title, tint = colorResource(R.color.typeEarly))
                }
            } else {
                // The local like flag is seeded from filter.likedItems and reset when that set
                // changes. It lets the heart icon switch at once on tap.
                val liked = remember(item, filter.likedItems) {
                    mutableStateOf(filter.likedItems.contains(item.uid))
                }
                IconButton(onClick = {
                    liked.value = !liked.value
                    uiModel.checkFoodItem(item, liked.value)
                }) {
                    val (icon, color) = if (liked.value) {
                        R.drawable.ic_favorite_black_24dp to R.color.typeLate
                    } else {
                        R.drawable.ic_favorite_border_black_24dp to R.color.typeEarly
                    }
                    Icon(painterResource(icon), title, tint = colorResource(color))
                }
            }
        }
        Divider()
    }
}

/**
 * Opens the food catalogue at filter level 2 on the allowed (good) or the not allowed foods.
 */
fun MainActivity.showKetoFood(good: Boolean) = if (good) OpenFoodScreenAction(this).invoke() else ResetFoodFilterAction(this).invoke()

/**
 * Opens the food catalogue filtered to a food level (1..3 for lv3..lv5) and tolerance, as a new
 * screen over the root.
 */
fun MainActivity.showFoodList(level: Int, good: Boolean) {
    // Closing back to the root first puts the food screen directly above it, whatever was open
    // before.
    resetNavigation()
    // Only level and tolerance are replaced; liked-only, liked items and expanded groups keep
    // their stored values. good maps to tolerance 1 (values above 0) and otherwise to 0 (values
    // equal to 0).
    uiModel.updateFoodFilter(uiModel.profile.settings.foodFilter.copy(levelIndex = level, toleranceIndex = if (good) 1 else 0))
    uiModel.addScreen(FoodScreen())
}

/**
 * Back to the root screen of the current tab.
 */
fun MainActivity.resetNavigation() {
    // Keeps closing screens while closeScreen reports that one was closed, and stops at the first
    // false.
    while (uiModel.closeScreen()) Unit
}

/**
 * Filter chip: filled with the colour when checked; a click hands on the new checked state.
 */
@Composable
fun ToggleChip(text: String, checked: Boolean, colorId: Int, iconId: Int? = null, action: (Boolean) -> Unit) {
    // One resource colour drives the border (at medium alpha), the fill when checked, and the text
    // and icon colour when unchecked.
    val color = colorResource(colorId)
    OutlinedButton(
        { action(!checked) },
        shape = RoundedCornerShape(50),
        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, color.copy(alpha = ContentAlpha.medium)),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = if (checked) color else MaterialTheme.colors.surface,
            contentColor = if (checked) colorResource(R.color.onColored) else color
        ),
        contentPadding = PaddingValues(horizontal = 10.dp)
    ) {
        // With no icon the chip holds only its text, with no leading spacer.
        if (iconId != null) {
            Icon(painterResource(iconId), null, Modifier.size(18.dp))
            Spacer(Modifier.width(6.dp))
        }
        Text(text)
    }
}
