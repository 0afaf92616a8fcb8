package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity

/**
 * Runs the user-requested premium-history check (ShowNavigationAction's twin).
 */
internal class ActivityLaunchAction(private val activity: MainActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.checkPremiumHistory(true)
    }
}
