/*
 * Click callback that pushes the screen data given at construction onto the activity's uiModel
 * through addScreen on every invoke.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ActionScreenData

class AddScreenAction(
        private val activity: MainActivity,
        private val screenData: ActionScreenData
) : Function0<Unit> {
    override fun invoke() {
        activity.uiModel.addScreen(
                screenData
        )
    }
}
