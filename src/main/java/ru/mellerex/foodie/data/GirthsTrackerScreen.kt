/*
 * Describes the girths tracker screen: drawing is handed to the activity, and the title and help
 * dialog text come from string resources.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showGirthsTracker
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class GirthsTrackerScreen : ScreenData() {
	@Composable
	override fun Draw(activity: MainActivity) = activity.showGirthsTracker(this)
	override val title: String
	    /**
	     * A composable getter reads the resource on each access during composition.
	     */
	    @Composable get() = stringResource(R.string.tracking_girths_title)
	override val info: DialogData
	    /**
	     * The dialog reuses the title string as its heading.
	     */
	    @Composable get() = DialogData(stringResource(R.string.tracking_girths_title), stringResource(R.string.tracking_girths_desc), cancelLabel = stringResource(R.string.close_label))
}
