/*
 * Describes one notification to post; text may be null and legacyPriority defaults to 0.
 */
package ru.mellerex.foodie.data

data class NotificationData(
    val id: Int,
    val channelId: String,
    val iconId: Int,
    val title: String,
    val text: String?,
    val category: String,
    val colorId: Int,
    val legacyPriority: Int = 0,
)
