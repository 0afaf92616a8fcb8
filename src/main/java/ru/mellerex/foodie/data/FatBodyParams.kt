/*
 * Mutable, nullable inputs for the body-fat calculator, holding general body data plus seven
 * circumference measurements.
 */
package ru.mellerex.foodie.data

/**
 * Circumferences are strings like height and weight, and gender defaults to 0.
 */
data class FatBodyParams(var height: String? = null,
                         var weight: String? = null,
                         var age: Int? = null,
                         var gender: Int = 0,
                         var circNeck: String? = null,
                         var circWaist: String? = null,
                         var circButtocks: String? = null,
                         var circWrist: String? = null,
                         var circForearmMax: String? = null,
                         var circHipTop: String? = null,
                         var circShin: String? = null): CalcParams()
