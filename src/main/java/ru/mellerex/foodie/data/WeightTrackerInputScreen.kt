/*
 * Describes the weight-entry screen: it wraps an optional Action, hands drawing to
 * showWeightAction and reads its title from resources.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.screens.showWeightAction

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class WeightTrackerInputScreen(action: Action? = null) : ActionScreenData(action) {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showWeightAction(this)
    }

    override val title: String
        /**
         * The getter is composable because stringResource needs a composition.
         */
        @Composable get() {
        return stringResource(R.string.tracking_weight_action_title)
    }
}
