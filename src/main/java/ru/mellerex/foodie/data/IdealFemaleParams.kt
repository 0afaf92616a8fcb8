/*
 * Female measurement inputs for a calculation, kept as nullable unparsed strings; null means not
 * entered, so parsing and validation fall to whatever consumes them.
 */
package ru.mellerex.foodie.data

data class IdealFemaleParams(var height: String? = null, var circNeck: String? = null,
                             var circShoulderTop: String? = null, var circChestMax: String? = null,
                             var circWaist: String? = null, var circButtocks: String? = null,
                             var circHipTop: String? = null, var circShin: String? = null,
                             var weight: String? = null) : CalcParams()
