/*
 * Pairs a recipe id with a serving count; the recipe is looked up once, on first access.
 */
package ru.mellerex.foodie.data

data class RecipePortion(
    val recipeId: String,
    val servingsPart: Int = 1
) {
    val recipe by lazy { getRecipeItemById(recipeId) }
}
