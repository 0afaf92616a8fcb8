/*
 * Opens a calculator result screen when the callback runs, by adding a CalculatorResultScreen for
 * params.result to the activity's UI model.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalculatorResultScreen

internal class CalcResultScreenAction(
    private val params: CalcParams,
    private val activity: MainActivity
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // If params.result is null, the callback does nothing and no screen is added.
        if (params.result != null) {
            activity.uiModel.addScreen(CalculatorResultScreen(params.result!!))
        }
    }
}
