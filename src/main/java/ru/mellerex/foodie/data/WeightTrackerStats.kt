/*
 * Tracker summary figures in BigDecimal, with a day count defaulting to zero.
 */
package ru.mellerex.foodie.data

import java.math.BigDecimal

data class WeightTrackerStats(
    val delta: BigDecimal,
    val max: BigDecimal,
    val min: BigDecimal,
    val average: BigDecimal,
    val last: BigDecimal,
    val days: Int = 0,
)
