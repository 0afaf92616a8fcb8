package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.HelpScreen

// Класс для открытия экрана справки
class OpenHelpAction(private val activity: MainActivity) : () -> Unit {
    /**
     * The screen view is logged before the help screen is pushed onto the screen stack.
     */
    override fun invoke() {
        activity.logScreenView("screen_about")
        activity.uiModel.addScreen(HelpScreen())
    }
}
