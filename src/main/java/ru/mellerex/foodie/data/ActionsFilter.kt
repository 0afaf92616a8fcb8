package ru.mellerex.foodie.data

/**
 * Параметры фильтра для журнала действий
 * [dateRangeIndex] индекс диапазона дат
 * [showStudy] показать занятия
 * [showCalculators] показать расчеты
 * [showMeasures] показать замеры
 * [showSleep] показать сон
 * [showWater] показать воду
 * [showMeal] показать еду
 */
data class ActionsFilter(
    val dateRangeIndex: Int = 2,
    val showStudy: Boolean = true,
    val showCalculators: Boolean = true,
    val showMeasures: Boolean = true,
    val showSleep: Boolean = true,
    val showWater: Boolean = true,
    val showMeal: Boolean = true,
)
