/*
 * Callback that writes a selected activity type into shared water-norm parameters.
 */
package app.screens

import ru.mellerex.foodie.data.WaterNormParams

class ActivityTypeSetter(val params: WaterNormParams) : (Int) -> Unit {
    override fun invoke(activityType: Int) {
        params.activityType = activityType
    }
}
