/*
 * Logs the settings screen view and then pushes a new SettingsScreen onto the uiModel, in that
 * order.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.SettingsScreen

fun MainActivity.openSettings() {
        val activity = this
        activity.logScreenView(
                "screen_settings"
        )

        activity.uiModel.addScreen(
                SettingsScreen()
        )
}
