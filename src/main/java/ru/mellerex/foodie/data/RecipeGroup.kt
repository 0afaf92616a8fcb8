/*
 * Recipe group described by uid and resource ids.
 */
package ru.mellerex.foodie.data

/**
 * Each instance gets its own empty filteredItems list.
 */
data class RecipeGroup(
	val uid: String,
	val labelId: Int,
	val descId: Int,
	val imageId: Int,
	val filteredItems: MutableList<RecipeItem> = mutableListOf()
)
