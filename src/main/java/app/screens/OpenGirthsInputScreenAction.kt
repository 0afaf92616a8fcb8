/*
 * Pushes a new girths input screen onto the UI model's screen stack when invoked.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerInputScreen

class OpenGirthsInputScreenAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.uiModel.addScreen(GirthsTrackerInputScreen())
    }
}
