/*
 * Checks premium history, logs a screen_premium view and a promotion selection, then adds the
 * premium screen, in that order.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.PremiumScreen

class OpenPremiumAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.checkPremiumHistory()
        activity.logScreenView("screen_premium")
        activity.logPromotionSelected()
        activity.uiModel.addScreen(PremiumScreen())
    }
}
