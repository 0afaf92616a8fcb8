/*
 * Callback storing the hasWarm flag into shared water-norm parameters.
 */
package app.screens

import ru.mellerex.foodie.data.WaterNormParams

class HasWarmSetter(val params: WaterNormParams) : (Boolean) -> Unit {
    override fun invoke(hasWarm: Boolean) {
        params.hasWarm = hasWarm
    }
}
