/*
 * Holds one lesson's string id together with the resource ids of its image, title and description.
 */
package ru.mellerex.foodie.data

data class KetoLesson(
    val lessonId: String,
    val imageId: Int,
    val titleId: Int,
    val descriptionId: Int,
)
