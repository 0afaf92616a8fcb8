package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable

import ui.StringResources

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

import app.screens.TrackerScreens

/**
 * Screen data for the skinfolds tracker. The title and the info dialog both read the same title
 * string, so changing that resource changes both.
 */
class SkinfoldsTrackerScreen : ScreenData() {

    @Composable
    override fun getInfo() =
        DialogData(
            title = StringResources.getString(R.string.tracking_skinfolds_title),
            text = StringResources.getString(R.string.tracking_skinfolds_desc),
            button1 = StringResources.getString(R.string.close_label)
        )

    @Composable
    override fun getTitle(): String {
        return StringResources.getString(R.string.tracking_skinfolds_title)
    }

    @Composable
    override fun Draw(activity: MainActivity) {
        // Drawing is handed to TrackerScreens together with this instance, so the tracker view can
        // reach this screen's data.
        TrackerScreens.showSkinfoldsTracker(activity, this)
    }

}
