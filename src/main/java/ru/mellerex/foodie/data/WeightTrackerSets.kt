/*
 * Immutable weight tracker display settings; every field has a default, so the no-argument
 * constructor gives a complete configuration.
 */
package ru.mellerex.foodie.data

/**
 * Defaults show the percent form of each body measure and hide its mass form.
 */
data class WeightTrackerSets(
    val weightTrackerInputMode: Int = 0,
    val weightGoal: String? = null,
    val showWeightGoal: Boolean = true,
    val showBmi: Boolean = true,
    val showPerfectWeight: Boolean = true,
    val showFatMass: Boolean = false,
    val showFatPercent: Boolean = true,
    val showWaterMass: Boolean = false,
    val showWaterPercent: Boolean = true,
    val showMuscleMass: Boolean = false,
    val showMusclePercent: Boolean = true,
    val showBoneMass: Boolean = false,
    val showBonePercent: Boolean = true,
    val showVisceralMass: Boolean = false,
    val showVisceralPercent: Boolean = true,
)
