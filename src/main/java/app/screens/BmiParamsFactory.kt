/*
 * Zero-argument function object returning a new default-constructed BmiParams per call.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.data.BmiParams

internal object BmiParamsFactory: Lambda<BmiParams>(0), Function0<BmiParams> {
    override fun invoke(): BmiParams {
        return BmiParams()
    }
}
