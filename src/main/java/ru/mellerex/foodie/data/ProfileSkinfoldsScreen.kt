/*
 * Screen whose title is read from a string resource and whose drawing is handed to the activity's
 * showFoldsMeasures with this screen.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showFoldsMeasures
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class ProfileSkinfoldsScreen : ScreenData() {

    override val title: String
        @Composable get() = stringResource(R.string.part_user_profile_skinfolds)

    @Composable
    override fun Draw(activity: MainActivity) = activity.showFoldsMeasures(this)
}
