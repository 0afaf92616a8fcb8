/*
 * Wraps a KetoLesson as a ScreenData, so that Draw renders the lesson detail view and the title
 * and info dialog come from the lesson's own resource ids.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.screens.LessonDetailScreen
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class KetoLessonScreen(
    val data: KetoLesson,
) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.LessonDetailScreen(this)
    }

    override val info: DialogData
        @Composable get() {
        return DialogData(
            title = stringResource(data.titleId),
            message = stringResource(data.descriptionId),
            cancelLabel = stringResource(R.string.close_label)
        )
    }

    override val title: String
        @Composable get() = stringResource(data.titleId)
}
