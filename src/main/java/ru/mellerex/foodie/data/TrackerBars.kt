package ru.mellerex.foodie.data

import tracker.BarVariation

/**
 * Defaults to no variations, so an empty instance is valid.
 */
data class TrackerBars(
    val variations: List<BarVariation> = emptyList(),
)
