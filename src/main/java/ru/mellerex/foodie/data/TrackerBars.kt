/*
 * Holds chart bar entries (MPAndroidChart BarEntry, aliased BarVariation), empty by default.
 */
package ru.mellerex.foodie.data

import com.github.mikephil.charting.data.BarEntry as BarVariation

data class TrackerBars(
    val variations: List<BarVariation> = emptyList(),
)
