/*
 * Callback that adds a new HistoryScreen to the model's screens each time it runs.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.HistoryScreen

private data class ShowHistoryAction(
    val activity: MainActivity
) : (() -> Unit) {

    override fun invoke() {
        activity.uiModel.addScreen(HistoryScreen())
    }
}
