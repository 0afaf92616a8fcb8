/*
 * Adds a new HistoryScreen through uiModel.addScreen each time it is invoked.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.HistoryScreen

class OpenHistoryAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.uiModel.addScreen(HistoryScreen())
    }
}
