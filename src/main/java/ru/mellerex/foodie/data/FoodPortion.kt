package ru.mellerex.foodie.data

/**
 * Nutrient values of the referenced item are per 100 g and get scaled to the grams this portion
 * resolves to.
 */
data class FoodPortion(val foodId: String, val value: Double = 0.0, val type: Int = 0) {

    val food: FoodItem? by lazy {
        val v = when (type) {
            0 -> value
            // Scaled down by 1000, so value 1500 gives 1.5 grams.
            1 -> value / 1000
            5 -> 0.0
            else -> {
                // Other types count units: the count times the grams per unit from mass links for
                // this food; no match yields 0 grams.
                value * getMassLinks().filter { foodId == it.foodId }.run {
                    if (isEmpty()) 0.0
                    else firstOrNull { type == it.portionType }?.grams ?: 0.0
                }
            }
        }
        getFoodItemById(foodId)?.run {
            this.copy(
                protein = protein * v / 100,
                fat = fat * v / 100,
                carbs = carbs * v / 100,
                calories = (calories * v / 100).toInt(),
            )
        }
    }
}
