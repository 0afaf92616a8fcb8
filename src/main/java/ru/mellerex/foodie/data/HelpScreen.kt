/*
 * Screen entry that passes itself to the activity's aboutAppSection to draw, and reads its title
 * from a string resource.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.main.screens.aboutAppSection
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import androidx.compose.ui.res.stringResource

class HelpScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.aboutAppSection(this)
    }

    override val title: String
        @Composable get() = stringResource(R.string.part_about)

}
