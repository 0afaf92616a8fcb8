package app.main.screens

import android.widget.Toast
import ru.mellerex.foodie.MainActivity

/**
 * Switches the bottom navigation tab from fromIndex to toIndex.
 * A still-visible toast is cancelled and cleared even when the tab does not change.
 */
fun MainActivity.selectMainNav(fromIndex: Int, toIndex: Int) {
        val activity = this
        // hide a toast that is still showing before switching tabs
        val toast: Toast? = activity.backToast
        toast?.cancel()

        activity.backToast = null

        // Reselecting the current tab neither logs nor changes the screen.
        if (fromIndex != toIndex) {
            activity.logScreenView(
                    when (toIndex) {
                        0 -> "screen_dashboard"
                        1 -> "screen_calculators"
                        2 -> "screen_trackers"
                        else -> "screen_dashboard"
                    }
            )

            activity.uiModel.showScreenByNavIndex(
                    toIndex
            )
        }
}
