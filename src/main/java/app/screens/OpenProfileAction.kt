/*
 * Pushes a new profile screen onto the activity's UI model when invoked.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ProfileScreen

internal class OpenProfileAction(
    private val activity: MainActivity,
) : () -> Unit {

    override operator fun invoke() {
        activity.uiModel.addScreen(ProfileScreen())
    }
}
