/*
 * Screen for a skinfold tracker action: the optional action, null by default, goes to
 * ActionScreenData, Draw hands this screen to showSkinfoldsAction, and title is a localized string
 * read during composition.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.showSkinfoldsAction

class SkinfoldsTrackerInputScreen(action: Action? = null) : ActionScreenData(action) {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showSkinfoldsAction(this)
    }

    override val title: String
        @Composable get() =
        stringResource(R.string.tracking_skinfolds_action_title)
}
