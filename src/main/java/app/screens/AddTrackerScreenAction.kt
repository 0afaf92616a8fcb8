/*
 * Maps a tracker action to the matching input screen and pushes that screen onto the activity's UI
 * model. The action itself is passed to the screen's constructor.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.ActionScreenData
import ru.mellerex.foodie.data.GirthsTrackerInputScreen
import ru.mellerex.foodie.data.SkinfoldsTrackerInputScreen
import ru.mellerex.foodie.data.WeightTrackerInputScreen

internal class AddTrackerScreenAction(
    private val action: Action,
    private val activity: MainActivity,
) : () -> Unit {

    override operator fun invoke() {
        // Only the three listed tracker types get a screen. Any other type gives null, and nothing
        // is added.
        val screen: ActionScreenData? = when (action.type) {
            "tracker_weight" ->
                WeightTrackerInputScreen(action)

            "tracker_girths" ->
                GirthsTrackerInputScreen(action)

            "tracker_skinfolds" ->
                SkinfoldsTrackerInputScreen(action)

            else -> null
        }

        // The bound reference to addScreen runs only when a screen was chosen.
        screen?.let(activity.uiModel::addScreen)
    }
}
