/*
 * A user profile that combines settings, measures, course and purchase data, and derives its loyal
 * status from two counters.
 */
package ru.mellerex.foodie.data

data class Profile(
    val settings: Settings = Settings(),
    val measures: Measures = Measures(),
    val course: Course? = null,
    val courseLast: Course? = null,
    val loyalty: Int = 0,
    val loyaltyByNotify: Int = 0,
    val trialStep: Int = 0,
    val purchaseData: PurchaseData? = null,
    val purchaseData2: PurchaseData? = null
) {
    /**
     * For example, loyalty 6 plus loyaltyByNotify 5 gives 11, which counts as loyal, while a sum
     * of exactly 10 does not.
     */
    val isLoyal: Boolean
        get() = loyalty + loyaltyByNotify > 10
}
