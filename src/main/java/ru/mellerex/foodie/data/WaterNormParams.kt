/*
 * Holds the inputs of a water-norm calculation as mutable CalcParams; weight stays text,
 * activityType an integer code.
 */
package ru.mellerex.foodie.data

data class WaterNormParams(
    var weight: String? = null,
    var activityType: Int = 0,
    var hasWarm: Boolean = false,
    var hasCoffee: Boolean = false,
    var hasSick: Boolean = false,
    var hasDiet: Boolean = false,
    var hasPregnancy: Boolean = false,
    var hasGV: Boolean = false,
) : CalcParams()
