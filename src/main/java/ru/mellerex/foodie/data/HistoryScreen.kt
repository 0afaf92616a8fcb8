package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.HistoryScreens
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * History screen entry; title and info dialog both read the same part_history string, so renaming
 * it changes both places.
 */
class HistoryScreen : ScreenData() {
    @Composable
    override fun getTitle(): String = stringResource(R.string.part_history)

    @Composable
    override fun Draw(activity: MainActivity) {
        // Rendering is handed to HistoryScreens, which receives this instance along with the
        // activity.
        HistoryScreens.showHistory(activity, this)
    }

    @Composable
    override fun getInfo(): DialogData = DialogData(title = stringResource(R.string.part_history),
                                                    description = stringResource(R.string.part_history_description),
                                                    okText = stringResource(R.string.close_label))
}
