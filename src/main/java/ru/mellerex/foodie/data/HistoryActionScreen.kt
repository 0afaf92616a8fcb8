package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import foodscreen.showActionScreen
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ui.stringResource

/**
 * The Action is passed straight to ActionScreenData, which holds it. This class only changes how
 * the screen is drawn and titled.
 */
class HistoryActionScreen(
    data: Action
) : ActionScreenData(data = data) {

    @Composable
    override fun Draw(activity: MainActivity) {
        // The view is shared by the action screens, and the title tells this history version
        // apart.
        showActionScreen(activity, this)
    }

    @Composable
    override fun getTitle(): String = R.string.part_history_item.stringResource()

}
