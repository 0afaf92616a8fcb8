/*
 * Settings screen: Draw passes this screen to the activity's UnitsSettings composable, and title
 * is a localized string, so both must be read inside composition.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.screens.UnitsSettings

class SettingsScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.UnitsSettings(this)
    }

    override val title: String
        @Composable get() = stringResource(R.string.part_settings)
}
