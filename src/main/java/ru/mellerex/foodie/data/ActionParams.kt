package ru.mellerex.foodie.data

/** Базовый класс для параметров действий */
open class ActionParams(
    /**
     * Комментарий к действию
     */
    var comment: String? = null
) {
}
