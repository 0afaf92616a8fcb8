/*
 * Bundles girth history, line and bar tracker data, with empty defaults.
 */
package ru.mellerex.foodie.data

data class GirthsTrackerData(
    val history: List<TrackerAction> = emptyList(),
    val lines: GirthsTrackerLines = GirthsTrackerLines(),
    val bars: TrackerBars = TrackerBars()
)
