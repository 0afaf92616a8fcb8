package app.main.screens

import android.widget.Toast
import ru.mellerex.foodie.MainActivity

/**
 * Switches the bottom navigation tab from fromIndex to toIndex.
 */
class SwitchNavTabAction(
        private val activity: MainActivity,
        private val fromIndex: Int,
        private val toIndex: Int
) : Function0<Unit> {
    /**
     * A still-visible toast is cancelled and cleared even when the tab does not change.
     */
    override fun invoke() {
        // hide a toast that is still showing before switching tabs
        val toast: Toast? = activity.toast
        toast?.cancel()

        activity.toast = null

        // Reselecting the current tab neither logs nor changes the screen.
        if (fromIndex != toIndex) {
            activity.logScreenView(
                    when (toIndex) {
                        0 -> "screen_dashboard"
                        1 -> "screen_study"
                        2 -> "screen_calculators"
                        3 -> "screen_trackers"
                        else -> "screen_dashboard"
                    }
            )

            activity.uiModel.showScreenByNavIndex(
                    toIndex
            )
        }
    }
}
