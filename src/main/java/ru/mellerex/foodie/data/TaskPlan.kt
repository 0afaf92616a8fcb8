/*
 * Scheduling settings for one task type: an activity flag, a Firebase Timestamp alarm and three
 * Long durations.
 */
package ru.mellerex.foodie.data

import com.google.firebase.Timestamp as DateValue

data class TaskPlan(
    val taskType: String,
    val isActive: Boolean,

    val alarm: DateValue,
    val interval: Long,
    val afterPassive: Long,
    val beforePassive: Long,
)
