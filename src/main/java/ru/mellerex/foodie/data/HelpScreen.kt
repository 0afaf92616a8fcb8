package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import screens.AboutAppSection
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ui.stringResource

/**
 * This screen has no state of its own. It hands its drawing to AboutAppSection.
 */
class HelpScreen : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        AboutAppSection(activity, this)
    }

    /**
     * The title is a string resource, so it is read during composition and follows the current
     * locale.
     */
    @Composable
    override fun getTitle(): String = R.string.part_about.stringResource()

}
