/*
 * Immutable filter state for a food list, with defaults that select nothing special.
 */
package ru.mellerex.foodie.data

/**
 * Group ids are plain lists, so duplicates are not prevented.
 */
data class FoodFilter(
    val levelIndex: Int = 0,
    val toleranceIndex: Int = 0,
    val onlyLiked: Boolean = false,
    val collapsedGroups: List<Int> = emptyList(),
    val expandedGroups: List<Int> = emptyList(),
    val likedItems: List<String> = emptyList()
)
