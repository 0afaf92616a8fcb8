/*
 * Meal whose title and description are resource ids; either portion list may be null.
 */
package ru.mellerex.foodie.data

data class MealItem(
    val uid: String,
    val titleId: Int? = null,
    val descriptionId: Int? = null,
    val recipePortions: List<RecipePortion>? = null,
    val foodPortions: List<FoodPortion>? = null
)
