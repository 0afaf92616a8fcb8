/*
 * Callback storing the hasDiet flag into shared water-norm parameters.
 */
package app.screens

import ru.mellerex.foodie.data.WaterNormParams

class HasDietSetter(val params: WaterNormParams) : (Boolean) -> Unit {
    override fun invoke(hasDiet: Boolean) {
        params.hasDiet = hasDiet
    }
}
