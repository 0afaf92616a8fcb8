/*
 * Carries a water action's amount as nullable text for ActionParams.
 */
package ru.mellerex.foodie.data

data class WaterParams(
    var liters: String? = null,
) : ActionParams()
