package ru.mellerex.foodie.data

/**
 * Группа расчета
 * [labelId] идентификатор названия группы
 */
data class CalcGroup(val labelId: Int)
