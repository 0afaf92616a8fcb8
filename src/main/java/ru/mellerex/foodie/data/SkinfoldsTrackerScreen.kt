/*
 * Describes the skinfolds tracker screen. Its title and info dialog texts come from string
 * resources, and drawing is handed to the activity's showSkinfoldsTracker, which receives this
 * screen.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable

import androidx.compose.ui.res.stringResource

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

import app.screens.showSkinfoldsTracker

class SkinfoldsTrackerScreen : ScreenData() {

    override val info: DialogData
        /**
         * The getter builds a new DialogData on each read during composition, so the texts follow
         * the current resources.
         */
        @Composable get() =
        DialogData(
            title = stringResource(R.string.tracking_skinfolds_title),
            message = stringResource(R.string.tracking_skinfolds_desc),
            doneLabel = stringResource(R.string.close_label)
        )

    override val title: String
        @Composable get() {
        return stringResource(R.string.tracking_skinfolds_title)
    }

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showSkinfoldsTracker(this)
    }

}
