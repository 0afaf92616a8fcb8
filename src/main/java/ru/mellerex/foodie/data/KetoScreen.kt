/*
 * Screen for the lesson list. Draw passes this screen to LessonsScreen, and the title and info
 * dialog read fixed string resources instead of any lesson data.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.screens.LessonsScreen
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class KetoScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.LessonsScreen(this)
    }

    override val info: DialogData
        @Composable get() {
        return DialogData(
            title = stringResource(R.string.part_study),
            message = stringResource(R.string.keto_desc),
            cancelLabel = stringResource(R.string.close_label)
        )
    }

    override val title: String
        @Composable get() = stringResource(R.string.part_study)
}
