/*
 * Bundles weight-tracker history, chart lines, bars and optional stats; defaults yield empty data.
 */
package ru.mellerex.foodie.data

data class WeightTrackerData(
    val history: List<TrackerAction> = emptyList(),
    val lines: WeightTrackerLines = WeightTrackerLines(),
    val bars: TrackerBars = TrackerBars(),
    val stats: WeightTrackerStats? = null
)
