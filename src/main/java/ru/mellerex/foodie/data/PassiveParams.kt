/*
 * Action parameters holding left and right Firebase timestamps, both optional and initially null.
 */
package ru.mellerex.foodie.data

import com.google.firebase.Timestamp as DateValue

data class PassiveParams(
    var leftTime: DateValue? = null,
    var rightTime: DateValue? = null
) : ActionParams()
