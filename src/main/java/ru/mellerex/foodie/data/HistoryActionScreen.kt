package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.screens.showActionScreen
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import androidx.compose.ui.res.stringResource

/**
 * Screen for one history item: the given Action goes to ActionScreenData, and drawing is handed to
 * the activity's showActionScreen with this screen as argument.
 */
class HistoryActionScreen(
    data: Action
) : ActionScreenData(data = data) {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showActionScreen(this)
    }

    override val title: String
        @Composable get() = stringResource(R.string.part_history_item)

}
