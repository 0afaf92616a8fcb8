/*
 * Zero-argument callback that hands off to the activity's startGoogleSignIn.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity

class StartGoogleSignInAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity.startGoogleSignIn()
    }
}
