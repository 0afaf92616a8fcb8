/*
 * Meal entered as free text and mapped from Firestore. Each field has a default, so Firestore can
 * build it with no arguments.
 */
package ru.mellerex.foodie.data

import com.google.firebase.firestore.DocumentId as IdField

data class MealItemCustom(
    @field:IdField
    val uid: String? = null,
    val title: String? = null,
    val description: String? = null,
    val recipePortions: List<RecipePortion>? = null,
    val foodPortions: List<FoodPortion>? = null
)
