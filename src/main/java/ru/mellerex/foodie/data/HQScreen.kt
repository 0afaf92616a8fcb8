/*
 * Screen entry that draws by passing itself to the activity's showMainContent, and takes its title
 * from a string resource.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import app.screens.showMainContent
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import androidx.compose.ui.res.stringResource

open class HQScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showMainContent(this)
    }

    override val title: String
        @Composable get() = stringResource(R.string.part_dashboard)

}
