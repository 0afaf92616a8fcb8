package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import screens.LessonDetailScreen
import res.StringResources
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class KetoLessonScreen(
    val data: KetoLesson,
) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        // Passes itself so the detail screen can read the selected lesson from data.
        LessonDetailScreen(activity, this)
    }

    @Composable
    override fun getInfo(): DialogData {
        return DialogData(
            dialogTitle = StringResources.get(data.titleId),
            dialogContentText = StringResources.get(data.descriptionId),
            cancelButtonText = StringResources.get(R.string.close_label)
        )
    }

    @Composable
    override fun getTitle(): String = StringResources.get(data.titleId)
}
