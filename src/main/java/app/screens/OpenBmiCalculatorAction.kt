/*
 * Opens the BMI calculator by finding its entry in the calculators list and pushing a
 * CalculatorScreen for it onto the UI model.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.CalcItem
import ru.mellerex.foodie.data.CalculatorScreen
import ru.mellerex.foodie.data.calculators

class OpenBmiCalculatorAction(
    private val activity: MainActivity
) : Function0<Unit> {

  override fun invoke() {
    // If no CalcItem has id calc_bmi, nothing is opened.
    calculators
        .firstOrNull { it is CalcItem && it.calcId == "calc_bmi" }
        ?.let {
          activity.uiModel
              .addScreen(
                  CalculatorScreen(
                      it as CalcItem
                  )
              )
        }
  }
}
