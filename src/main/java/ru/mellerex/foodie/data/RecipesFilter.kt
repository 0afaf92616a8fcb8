/*
 * Recipe list filter settings; onlyLiked defaults to false.
 */
package ru.mellerex.foodie.data

data class RecipesFilter(
    val onlyLiked: Boolean = false
)
