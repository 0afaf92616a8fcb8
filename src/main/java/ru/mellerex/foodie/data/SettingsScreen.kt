package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import j8.StringResources
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.UnitsSettings

class SettingsScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        // Drawing is delegated to UnitsSettings, which receives this screen object along with the
        // activity.
        UnitsSettings(activity, this)
    }

    @Composable
    override fun getTitle(): String = StringResources.string(R.string.part_settings)
}
