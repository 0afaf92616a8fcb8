/*
 * Skinfold tracker state: action history plus line and bar chart data, empty by default.
 */
package ru.mellerex.foodie.data

data class SkinfoldsTrackerData(
    val history: List<TrackerAction> = emptyList(),
    val lines: SkinfoldsTrackerLines = SkinfoldsTrackerLines(),
    val bars: TrackerBars = TrackerBars()
)
