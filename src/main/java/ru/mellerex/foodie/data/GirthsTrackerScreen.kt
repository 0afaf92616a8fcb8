package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.TrackerScreens
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Screen for the girths tracker. Title and info dialog read the same title string, so changing
 * that resource changes both.
 */
class GirthsTrackerScreen : ScreenData() {
	@Composable
	override fun Draw(activity: MainActivity) = TrackerScreens.showGirthsTracker(activity, this)
	@Composable
	override fun getTitle() = stringResource(R.string.tracking_girths_title)
	@Composable
	override fun getInfo() = DialogData(stringResource(R.string.tracking_girths_title), stringResource(R.string.tracking_girths_desc), dismissButtonStr = stringResource(R.string.close_label))
}
