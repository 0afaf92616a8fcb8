/*
 * Immutable settings value: an optional fat goal kept as text, and Boolean flags that all default
 * to true.
 */
package ru.mellerex.foodie.data

/**
 * As a data class it gets copy(), so one flag can change while every other value is kept.
 */
data class GirthsTrackerSets(
    val fatGoal: String? = null,
    val showFatGoal: Boolean = true,
    val showFat: Boolean = true,
    val showNeck: Boolean = true,
    val showChestMax: Boolean = true,
    val showChestTop: Boolean = true,
    val showChestBottom: Boolean = true,
    val showWaist: Boolean = true,
    val showAbdomen: Boolean = true,
    val showButtocks: Boolean = true,
    val showShoulderTop: Boolean = true,
    val showShoulderMax: Boolean = true,
    val showForearmMax: Boolean = true,
    val showWrist: Boolean = true,
    val showHipTop: Boolean = true,
    val showHipMiddle: Boolean = true,
    val showHipBottom: Boolean = true,
    val showKnee: Boolean = true,
    val showShin: Boolean = true,
    val showAnkle: Boolean = true,
)
