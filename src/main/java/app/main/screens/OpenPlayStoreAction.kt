/*
 * Zero-argument callback that hands off to the activity's openPlayStore.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity

class OpenPlayStoreAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.openPlayStore()
    }
}
