/*
 * Open, mutable action parameters carrying an optional calculation result and value.
 */
package ru.mellerex.foodie.data

open class CalcParams(
    var result: CalcResult? = null,
    var value: Double? = null
) : ActionParams()
