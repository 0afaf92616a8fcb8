package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import j8.StringResources
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.TrackerScreens

/**
 * The action is optional and goes straight to ActionScreenData; null means no existing action is
 * passed in.
 */
class SkinfoldsTrackerInputScreen(action: Action? = null) : ActionScreenData(action) {

    @Composable
    override fun Draw(activity: MainActivity) {
        // The skinfolds input form comes from TrackerScreens, which is given this screen object.
        TrackerScreens.skinfoldsActionScreen(activity, this)
    }

    @Composable
    override fun getTitle(): String =
        StringResources.string(R.string.tracking_skinfolds_action_title)
}
