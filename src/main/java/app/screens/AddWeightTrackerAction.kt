/*
 * Pushes a new weight tracker input screen, built with no action, onto the activity's UI model.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.WeightTrackerInputScreen

internal class AddWeightTrackerAction(
    private val activity: MainActivity,
) : () -> Unit {

    override operator fun invoke() {
        activity.uiModel.addScreen(WeightTrackerInputScreen())
    }
}
