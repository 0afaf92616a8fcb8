/*
 * Links a food id and a portion type to a weight in grams.
 */
package ru.mellerex.foodie.data

data class MassLink(
    val foodId: String,
    val portionType: Int,
    val grams: Double
)
