/*
 * Describes the history screen: a localized title, drawing handed to the activity's showHistory
 * with this screen, and a help dialog.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showHistory
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class HistoryScreen : ScreenData() {
    override val title: String
        @Composable get() = stringResource(R.string.part_history)

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showHistory(this)
    }

    /**
     * Getters read string resources, so title and info work only inside composition and are
     * rebuilt on each read.
     */
    override val info: DialogData
        @Composable get() = DialogData(title = stringResource(R.string.part_history),
                                                    message = stringResource(R.string.part_history_description),
                                                    doneLabel = stringResource(R.string.close_label))
}
