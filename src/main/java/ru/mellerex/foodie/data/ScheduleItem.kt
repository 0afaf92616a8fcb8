/*
 * Schedule entry for Firestore mapping: id receives the document id, times are Firebase
 * Timestamps, and all-null defaults give a no-argument constructor.
 */
package ru.mellerex.foodie.data

import com.google.firebase.firestore.DocumentId as Id
import com.google.firebase.Timestamp as DateValue

data class ScheduleItem(
    @Id
    val id: String? = null,
    val type: String? = null,
    val timestamp: DateValue? = null,
    val alarmTime: DateValue? = null,
    val interval: Long? = null,
    val startTime: DateValue? = null,
    val endTime: DateValue? = null,
    val lastDoneTime: DateValue? = null,
)
