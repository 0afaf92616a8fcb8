package ru.mellerex.foodie.data

/** Информация для экрана действия */
abstract class ActionScreenData(
    /** Информация о действии */
    val data: Action? = null
) : ScreenData()
