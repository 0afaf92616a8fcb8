/*
 * Resource ids for a task's title and text, plus two optional labelled callback actions.
 */
package ru.mellerex.foodie.data

data class TaskDetails(
    val titleId: Int,
    val textId: Int? = null,
    val primaryAction: Pair<Int, () -> Unit>? = null,
    val secondaryAction: Pair<Int, () -> Unit>? = null,
)
