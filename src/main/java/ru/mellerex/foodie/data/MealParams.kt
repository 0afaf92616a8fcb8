/*
 * ActionParams carrying an optional carbs value held as text.
 */
package ru.mellerex.foodie.data

data class MealParams(
    var carbs: String? = null
) : ActionParams()
