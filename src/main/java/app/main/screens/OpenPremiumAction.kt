package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.PremiumScreen

/**
 * Opening premium also marks search active, logs the screen view and the promotion selection
 * before pushing the screen.
 */
class OpenPremiumAction(
        private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.setSearchActive()

        activity.logScreenView(
                "screen_premium"
        )

        activity.logPromotionSelected()

        activity.uiModel.addScreen(
                PremiumScreen()
        )
    }
}
