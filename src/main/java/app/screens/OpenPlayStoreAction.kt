/*
 * No-argument callback that forwards to the activity's openPlayStore.
 */
package app.screens

import ru.mellerex.foodie.MainActivity

private data class OpenPlayStoreAction(
    val activity: MainActivity
) : (() -> Unit) {

    override fun invoke() {
        activity.openPlayStore()
    }
}
