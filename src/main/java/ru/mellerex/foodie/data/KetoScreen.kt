package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import screens.LessonsScreen
import res.StringResources
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class KetoScreen : ScreenData() {

    /**
     * Draws the lesson list; this screen holds no per-lesson state.
     */
    @Composable
    override fun Draw(activity: MainActivity) {
        LessonsScreen(activity, this)
    }

    @Composable
    override fun getInfo(): DialogData {
        return DialogData(
            dialogTitle = StringResources.get(R.string.part_study),
            dialogContentText = StringResources.get(R.string.keto_desc),
            cancelButtonText = StringResources.get(R.string.close_label)
        )
    }

    @Composable
    override fun getTitle(): String = StringResources.get(R.string.part_study)
}
