/*
 * Immutable record of one task's display and timing fields; only position can change after
 * construction.
 */
package ru.mellerex.foodie.data

import java.util.Date

data class Task(
    val type: String,
    val symbol: String,
    val colorId: Int,
    val labelId: Int,
    val date: Date? = null,
    val secondaryDate: Date? = null,
    val status: String? = null,
    val count: Int = 0,
    var position: Int = 0,
    val weighty: Boolean = false,
)
