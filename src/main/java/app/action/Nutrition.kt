package app.action

import app.common.Util

// grams of protein, fat and carbohydrates for the calories, from grams per unit of weight
fun makeBju(weight: Double, calories: Int, protein: Double = 1.0, fat: Double = 0.8, carbs: Double = 0.0): IntArray =
    Util.splitCounts(weight, calories, protein, fat, carbs, 0)
