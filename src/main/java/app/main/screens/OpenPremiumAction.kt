package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.PremiumScreen

/**
 * Opening premium first re-checks the purchase history, logs the screen view and the promotion
 * selection before pushing the screen.
 */
fun MainActivity.openPremium() {
        val activity = this
        activity.checkPremiumHistory()

        activity.logScreenView(
                "screen_premium"
        )

        activity.logPromotionSelected()

        activity.uiModel.addScreen(
                PremiumScreen()
        )
}
