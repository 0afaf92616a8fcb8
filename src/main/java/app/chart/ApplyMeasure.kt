/*
 * Wraps data, value and onDone into a no-argument callback that hands all three to
 * applyMeasureValue when invoked.
 */
package app.chart

import java.math.BigDecimal
import ru.mellerex.foodie.data.MeasureDialogData
import app.support.x_2

class ApplyMeasure(
    val data: MeasureDialogData,
    val value: x_2<BigDecimal>,
    val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        applyMeasureValue(data, value, onDone)
    }
}
