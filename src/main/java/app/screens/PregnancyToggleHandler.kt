/*
 * Writes the toggle value straight into the shared WaterNormParams object, with no update call.
 */
package app.screens

import ru.mellerex.foodie.data.WaterNormParams

class PregnancyToggleHandler(private val waterParams: WaterNormParams) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        waterParams.hasPregnancy = value
    }
}
