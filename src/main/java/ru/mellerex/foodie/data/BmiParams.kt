package ru.mellerex.foodie.data

/** Параметры калькулятора индекса массы тела */
data class BmiParams(
    var height: String? = null, // рост
    var weight: String? = null // масса тела
) : CalcParams()
