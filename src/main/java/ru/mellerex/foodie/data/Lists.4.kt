package ru.mellerex.foodie.data

import ru.mellerex.foodie.R

private val foodMeals = listOf(MealItem(
        "dd10fb2d-f363-4514-9f5a-dde31174e2a5", R.string.meal_title_1_1,
        recipePortions = listOf(RecipePortion("d3bca384-7243-41fb-bff4-ea440536b70b")),
        foodPortions = listOf(FoodPortion("2ffd598b-254b-41c3-8d36-a428e158181f", 150.0))))

/**
 * One entry per uid and index pair; a uid may recur with different indices, as the last three
 * share one uid with indices 6, 7 and 8.
 */
private val massLinks = listOf(MassLink("fe926261-fad8-438d-a3c4-6da4f4bdb41b", 2, 400.0),
        MassLink("a7d464a0-be7d-4a71-a10f-0732c641522e", 7, 100.0),
        MassLink("748fc553-8c06-44f4-a259-2efb7b8b988d", 6, 70.0),
        MassLink("748fc553-8c06-44f4-a259-2efb7b8b988d", 7, 110.0),
        MassLink("748fc553-8c06-44f4-a259-2efb7b8b988d", 8, 150.0))

fun getCalculators() = calculators

/**
 * Returns null when no group has this id; the first match wins if ids repeat.
 */
fun getFoodGroupById(typeId: Int) = foodGroups.firstOrNull { it.id == typeId }

fun getFoodGroups() = foodGroups

fun getFoodItemById(id: String) = foodItems.firstOrNull { it.uid == id }

fun getFoodItems() = foodItems

fun getFoodMealById(id: String) = foodMeals.firstOrNull { it.uid == id }

fun getFoodMeals() = foodMeals

fun getLessons() = lessons

fun getMassLinks() = massLinks

fun getRecipeGroups() = recipeGroups

fun getRecipeItemById(itemId: String) = recipeItems.firstOrNull { it.uid == itemId }

fun getRecipeItems() = recipeItems

fun getRecipeItemsByGroupId(groupId: String): List<RecipeItem> {
    // A recipe listing several group ids appears under each of them; an unknown id yields an empty
    // list.
    return recipeItems.filter { it.groupIds.contains(groupId) }
}

fun getTrackers() = trackers
