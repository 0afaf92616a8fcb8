/*
 * Daily time window, by default 23:00 to 07:00, with a list of days; getSeconds returns its length
 * and wraps past midnight.
 */
package ru.mellerex.foodie.data

import app.common.Util

data class Timeslot(
    val startHour: Int = 23,
    val startMinute: Int = 0,
    val endHour: Int = 7,
    val endMinute: Int = 0,
    val days: List<Int> = Util.listOfNonEmpty(0, 1, 2, 3, 4, 5, 6, 7),
) {
    fun getSeconds(): Long {
        // an end before the start falls on the next day
        val overnight = startHour > endHour || (startHour == endHour && startMinute > endMinute)
        // 23:00 to 07:00 is overnight, so (7 + 24 - 23) * 60 = 480 minutes, giving 28800 seconds;
        // equal start and end give 0.
        val minutes = (endHour + (if (overnight) 24 else 0) - startHour) * 60
        return (endMinute + minutes - startMinute) * 60L
    }
}
