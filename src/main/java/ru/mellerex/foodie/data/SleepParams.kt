/*
 * Sleep action parameters hold mutable, nullable Firebase start and end timestamps.
 */
package ru.mellerex.foodie.data

import com.google.firebase.Timestamp as DateValue

data class SleepParams (
    var startTime: DateValue? = null,
    var endTime: DateValue? = null,
) : ActionParams()
