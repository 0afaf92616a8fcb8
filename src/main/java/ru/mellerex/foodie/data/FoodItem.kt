/*
 * A single food entry with its macronutrients and calories, tied to a group through groupId.
 */
package ru.mellerex.foodie.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * imgId is null when no image is given; lv3, lv4 and lv5 default to 0.
 */
data class FoodItem(
    val groupId: Int,
    val uid: String,
    @StringRes val labelId: Int,
    val protein: Double,
    val fat: Double,
    val carbs: Double,
    val calories: Int,
    @DrawableRes val imgId: Int? = null,
    val lv3: Int = 0,
    val lv4: Int = 0,
    val lv5: Int = 0
)
