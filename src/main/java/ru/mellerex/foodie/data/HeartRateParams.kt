/*
 * Mutable inputs for a heart-rate calculation; age and both rates stay null until set.
 */
package ru.mellerex.foodie.data

data class HeartRateParams(
    var age: Int? = null,
    var gender: Int = 0,
    var reportType: Int = 0,
    var restRate: Int? = null,
    var thrRate: Int? = null,
) : CalcParams()
