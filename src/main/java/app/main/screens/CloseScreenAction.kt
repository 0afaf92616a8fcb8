/*
 * Callback that closes the current screen through the activity's uiModel on each invoke.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity

class CloseScreenAction(
        private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.uiModel.closeScreen()
    }
}
