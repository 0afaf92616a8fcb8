package ru.mellerex.foodie.data

/**
 * Text and images are Int resource ids; servingsAmount defaults to one, minutesAmount may be null.
 */
data class RecipeItem(
	val groupIds: List<String> = listOf(),
	val uid: String,
	val titleId: Int,
	val descriptionId: Int,
	val introId: Int,
	val stepsId: Int,
	val iconId: Int,
	val imageId: Int,
	val servingsAmount: Int = 1,
	val minutesAmount: Int? = null,
	val portions: List<FoodPortion> = listOf(),
	val tipsIds: List<Int> = listOf()
)
