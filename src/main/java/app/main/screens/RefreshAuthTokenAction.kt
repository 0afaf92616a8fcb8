/*
 * Callback that signs in anonymously through the activity's Firebase auth, with success and
 * failure listeners built using codes 0 and 1.
 */
package app.main.screens

import app.billing.MainActivityCallbacks
import ru.mellerex.foodie.MainActivity

class RefreshAuthTokenAction(private val activity: MainActivity) : Function0<Unit> {
    override fun invoke() {
        activity
            .firebaseAuth
            .signInAnonymously()
            .addOnSuccessListener(MainActivityCallbacks(activity, 0))
            .addOnFailureListener(MainActivityCallbacks(activity, 1))
    }
}
