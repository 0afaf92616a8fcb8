/*
 * Invoking it only calls checkPremiumHistory with true and adds no screen.
 */
package app.screens

import ru.mellerex.foodie.MainActivity

class ShowNavigationAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.checkPremiumHistory(true)
    }
}
