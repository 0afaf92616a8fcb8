/*
 * Screen whose title is read from a string resource and whose drawing is handed to the activity's
 * showLimbsMeasures with this screen.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showLimbsMeasures
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class ProfileGirthsScreen : ScreenData() {

    override val title: String
        @Composable get() = stringResource(R.string.part_user_profile_girths)

    @Composable
    override fun Draw(activity: MainActivity) = activity.showLimbsMeasures(this)
}
