/*
 * Mutable action parameters holding optional measures and an amount, both null by default.
 */
package ru.mellerex.foodie.data

data class MeasuresParams(var measures: Measures? = null, var amount: Int? = null) : ActionParams()
