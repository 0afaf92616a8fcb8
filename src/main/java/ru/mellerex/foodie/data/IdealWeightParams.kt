/*
 * Ideal-weight inputs: height and wrist as text, age and gender as integers.
 */
package ru.mellerex.foodie.data

data class IdealWeightParams(var height: String? = null, var circWrist: String? = null,
                             var age: Int? = null, var gender: Int = 0) : CalcParams()
