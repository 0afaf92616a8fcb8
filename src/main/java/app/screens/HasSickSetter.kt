/*
 * Callback storing the hasSick flag into shared water-norm parameters.
 */
package app.screens

import ru.mellerex.foodie.data.WaterNormParams

class HasSickSetter(val params: WaterNormParams) : (Boolean) -> Unit {
    override fun invoke(hasSick: Boolean) {
        params.hasSick = hasSick
    }
}
