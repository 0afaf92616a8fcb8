package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.SettingsScreen

/**
 * Logs the settings screen view, then pushes a fresh settings screen.
 */
class OpenSettingsAction(
        private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.logScreenView(
                "screen_settings"
        )

        activity.uiModel.addScreen(
                SettingsScreen()
        )
    }
}
