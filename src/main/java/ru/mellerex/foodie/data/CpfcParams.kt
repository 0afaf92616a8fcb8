/*
 * Mutable, nullable inputs for the CPFC calculator; height and weight are stored as strings.
 */
package ru.mellerex.foodie.data

data class CpfcParams(var height: String? = null,
                      var weight: String? = null,
                      var age: Int? = null,
                      var gender: Int = 0,
                      var activityType: Int = 0): CalcParams()
