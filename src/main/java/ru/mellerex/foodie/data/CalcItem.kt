/*
 * Holds one calculator's id, its image and text resource ids, and a premium flag that defaults to
 * off.
 */
package ru.mellerex.foodie.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable

@Immutable
data class CalcItem(
    val calcId: String,
    @DrawableRes val imageId: Int,
    @StringRes val titleId: Int,
    @StringRes val descriptionId: Int,
    val isPremium: Boolean = false
)
