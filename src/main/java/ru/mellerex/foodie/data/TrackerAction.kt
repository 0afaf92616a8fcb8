/*
 * Pairs an Action with a numeric delta that defaults to zero.
 */
package ru.mellerex.foodie.data

data class TrackerAction(
    val action: Action,
    val delta: Double = 0.0,
)
