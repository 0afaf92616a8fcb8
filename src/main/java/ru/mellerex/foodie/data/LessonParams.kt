/*
 * ActionParams whose level and points are both mutable and start at zero.
 */
package ru.mellerex.foodie.data

data class LessonParams(
    var level: Int = 0,
    var points: Int = 0
) : ActionParams()
