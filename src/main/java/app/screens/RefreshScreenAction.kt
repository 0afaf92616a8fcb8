/*
 * Calls the activity's openPlayStore when invoked and changes nothing else.
 */
package app.screens

import ru.mellerex.foodie.MainActivity

internal class RefreshScreenAction(
    private val activity: MainActivity,
) : () -> Unit {

    override operator fun invoke() {
        activity.openPlayStore()
    }
}
