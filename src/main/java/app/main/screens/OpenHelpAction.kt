/*
 * Logs a screen_about screen view, then adds a new HelpScreen to the activity's uiModel.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.HelpScreen

// Класс для открытия экрана справки
fun MainActivity.openHelp() {
        val activity = this
        activity.logScreenView("screen_about")
        activity.uiModel.addScreen(HelpScreen())
}
