/*
 * Describes a food group through Android string and drawable resource ids.
 */
package ru.mellerex.foodie.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Each instance gets its own empty filteredItems list, and that list takes part in equals and
 * hashCode.
 */
data class FoodGroup(
    val id: Int,
    @StringRes val labelId: Int,
    @StringRes val descId: Int,
    @DrawableRes val imageId: Int,
    val filteredItems: MutableList<FoodItem> = mutableListOf()
)
