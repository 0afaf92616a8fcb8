/*
 * Holds the inputs for a caliper body-fat calculation as a mutable CalcParams subtype.
 */
package ru.mellerex.foodie.data

/**
 * Every field is a var, so the object can be filled in place; skinfold readings and weight stay
 * nullable strings until set.
 */
data class FatCaliperParams(
    var weight: String? = null,
    var age: Int? = null,
    var gender: Int = 0,
    var foldTriceps: String? = null,
    var foldAbdomen: String? = null,
    var foldSuprailiac: String? = null,
    var foldThigh: String? = null,
    var foldBiceps: String? = null,
    var foldChest: String? = null,
    var foldAxilla: String? = null,
    var foldSubscapular: String? = null,
    var foldCalf: String? = null
) : CalcParams()
