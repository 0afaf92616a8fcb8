/*
 * Holds one chart series per body measure as lists of chart Entry points, with mass and percent
 * kept apart.
 */
package ru.mellerex.foodie.data

import com.github.mikephil.charting.data.Entry as LinePoint

/**
 * Every series is a mutable ArrayList, so points can be added after construction, and each default
 * instance gets its own fresh empty lists.
 */
data class WeightTrackerLines(
    val weight: ArrayList<LinePoint> = ArrayList(),
    val fatMass: ArrayList<LinePoint> = ArrayList(),
    val fatPercent: ArrayList<LinePoint> = ArrayList(),
    val waterMass: ArrayList<LinePoint> = ArrayList(),
    val waterPercent: ArrayList<LinePoint> = ArrayList(),
    val muscleMass: ArrayList<LinePoint> = ArrayList(),
    val musclePercent: ArrayList<LinePoint> = ArrayList(),
    val boneMass: ArrayList<LinePoint> = ArrayList(),
    val bonePercent: ArrayList<LinePoint> = ArrayList(),
    val visceralMass: ArrayList<LinePoint> = ArrayList(),
    val visceralPercent: ArrayList<LinePoint> = ArrayList(),
)
