/*
 * Male measurement inputs, held as nullable unparsed strings plus an integer report type
 * defaulting to 0; unlike the female set, adds wrist, shoulder and forearm girths.
 */
package ru.mellerex.foodie.data

data class IdealMaleParams(var reportType: Int = 0, var circWrist: String? = null,
                           var height: String? = null, var weight: String? = null,
                           var circNeck: String? = null, var circShoulderMax: String? = null,
                           var circForearmMax: String? = null, var circChestMax: String? = null,
                           var circWaist: String? = null, var circButtocks: String? = null,
                           var circHipTop: String? = null, var circShin: String? = null) : CalcParams()
