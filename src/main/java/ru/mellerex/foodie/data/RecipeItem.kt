/*
 * Describes one recipe by resource ids plus servings, optional minutes, portions and tip ids.
 */
package ru.mellerex.foodie.data

/**
 * The secondary constructor forwards its arguments by position: id to uid, ingredientIds to
 * groupIds, thumbnailId to iconId, illustrationId to imageId and calories to minutesAmount. Its
 * String-first parameter order keeps the two signatures distinct.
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
) {
	/** The catalogue (Lists.kt) names the same fields this way. */
	constructor(
		id: String,
		ingredientIds: List<String> = listOf(),
		nameResourceId: Int,
		descResourceId: Int,
		introResourceId: Int,
		stepsArrayId: Int,
		thumbnailId: Int,
		illustrationId: Int,
		servings: Int = 1,
		calories: Int? = null,
		foodPortions: List<FoodPortion> = listOf(),
		cookingTips: List<Int> = listOf()
	) : this(ingredientIds, id, nameResourceId, descResourceId, introResourceId, stepsArrayId, thumbnailId, illustrationId, servings, calories, foodPortions, cookingTips)
}
