/*
 * Recipe record for Firestore mapping: uid receives the document id, and every property defaults,
 * giving a no-argument constructor.
 */
package ru.mellerex.foodie.data

import com.google.firebase.firestore.DocumentId as Id

data class RecipeItemCustom(
    @Id
    val uid: String? = null,
    val title: String? = null,
    val description: String? = null,
    val steps: List<String>? = null,
    val servingsAmount: Int? = null,
    val minutesAmount: Int? = null,
    val portions: List<FoodPortion> = emptyList()
)
