/*
 * Pairs a tracker's string id with resource ids for its image, title and description.
 */
package ru.mellerex.foodie.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class TrackerItem(
        val trackerId: String,
        @DrawableRes val imageId: Int,
        @StringRes val titleId: Int,
        @StringRes val descriptionId: Int
)
