/*
 * Callback storing the hasCoffee flag into shared water-norm parameters.
 */
package app.screens

import ru.mellerex.foodie.data.WaterNormParams

class HasCoffeeSetter(val params: WaterNormParams) : (Boolean) -> Unit {
    override fun invoke(hasCoffee: Boolean) {
        params.hasCoffee = hasCoffee
    }
}
