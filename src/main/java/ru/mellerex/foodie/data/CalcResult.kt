/*
 * Holds a calculation's title, resume and report texts with its calculator id.
 */
package ru.mellerex.foodie.data

data class CalcResult(
    val title: String = "",
    val resume: String = "",
    val report: String = "",
    val calcId: String = "",
)
