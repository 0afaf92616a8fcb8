/*
 * Weight-tracking screen: drawing is handed to the activity's showWeightTracker with this screen
 * passed along, and the title and info dialog come from string resources.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.showWeightTracker

class WeightTrackerScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showWeightTracker(this)
    }

    /**
     * Composable getter, as stringResource needs composition; the dialog reuses the title string.
     */
    override val info: DialogData?
        @Composable get() {
        return DialogData(
            title = stringResource(R.string.tracking_weight_title),
            message = stringResource(R.string.tracking_weight_desc),
            extLabel = stringResource(R.string.close_label)
        )
    }

    override val title: String
        @Composable get() {
        return stringResource(R.string.tracking_weight_title)
    }
}
