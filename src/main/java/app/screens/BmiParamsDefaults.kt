/*
 * Zero-argument function returning a fresh default BmiParams each call.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.data.BmiParams

internal object BmiParamsDefaults : Lambda<BmiParams>(0), Function0<BmiParams> {
    override fun invoke() = BmiParams()
}
