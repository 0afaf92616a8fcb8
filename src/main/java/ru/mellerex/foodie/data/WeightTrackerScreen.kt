package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import j8.StringResources
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.TrackerScreens

class WeightTrackerScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        // Rendering is handed to TrackerScreens, passing this screen so the shared tracker UI can
        // read its data.
        TrackerScreens.showWeightTracker(activity, this)
    }

    @Composable
    override fun getInfo(): DialogData? {
        // Returning a dialog rather than null gives this screen an info dialog; its title text is
        // the same string getTitle returns, with a single neutral close button.
        return DialogData(
            title = StringResources.stringResource(R.string.tracking_weight_title),
            message = StringResources.stringResource(R.string.tracking_weight_desc),
            neutral = StringResources.stringResource(R.string.close_label)
        )
    }

    @Composable
    override fun getTitle(): String {
        return StringResources.stringResource(R.string.tracking_weight_title)
    }
}
