package app.screens

import ru.mellerex.foodie.MainActivity

/**
 * Invoking it starts the activity's Google sign-in flow.
 */
internal class ReloadAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.startGoogleSignIn()
    }
}
