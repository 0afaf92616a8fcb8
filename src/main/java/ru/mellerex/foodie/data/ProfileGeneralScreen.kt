/*
 * A general profile screen entry: its title comes from a string resource, and drawing passes the
 * screen itself to the activity's base body data view.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showBaseBodyData
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class ProfileGeneralScreen : ScreenData() {
    override val title: String
        /**
         * Read inside composition, because stringResource needs a composable context.
         */
        @Composable get() = stringResource(R.string.part_user_profile_general)

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showBaseBodyData(this)
    }
}
