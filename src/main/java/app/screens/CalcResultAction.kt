/*
 * Opens the result screen for a calculation held in a shared Ref of two CalcParams suppliers. Only
 * the first supplier is called, and a null result leads to neither a log entry nor a new screen.
 */
package app.screens

import kotlin.jvm.internal.Ref
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalculatorResultScreen

internal class CalcResultAction(
    private val resultPairState: Ref.ObjectRef<Pair<() -> CalcParams, () -> CalcParams>>,
    private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        val resultPair: Pair<() -> CalcParams, () -> CalcParams>? = resultPairState.element
        if (resultPair == null) {
            // An unset Ref raises the same exception type that reading an unset lateinit property
            // would.
            throw UninitializedPropertyAccessException("lateinit property resultPair has not been initialized")
        }
        val calcResult = resultPair.first().result
        if (calcResult != null) {
            activity.logContentSelected("calculator_result", calcResult.calcId)
            activity.uiModel.addScreen(CalculatorResultScreen(calcResult))
        }
    }
}
