package ru.mellerex.foodie.data

import com.google.firebase.firestore.DocumentId
import com.google.firebase.Timestamp as DateValue

/**
 * Информация о действии
 * [id] идентификатор действия
 * [type] тип действия
 * [typeGroup] группа для типа действия
 * [timestamp] время действия
 * [params] параметры действия
 */
data class Action(
    @field:DocumentId
    val id: String? = null,
    val type: String? = null,
    val typeGroup: String? = null,
    var timestamp: DateValue? = null,
    var params: ActionParams? = null,
)
