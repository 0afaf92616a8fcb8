/*
 * Wraps an optional Action and passes it to ActionScreenData. Draw passes this screen to the
 * activity's girths view, and the title comes from a string resource.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.showGirthsAction

/**
 * Форма для одной записи замеров обхватов.
 */
class GirthsTrackerInputScreen(action: Action? = null) : ActionScreenData(action) {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showGirthsAction(this)
    }

    override val title: String
        @Composable get() = stringResource(R.string.tracking_girths_action_title)
}
