package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import foodscreen.showBaseBodyData
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Supplies the general profile screen, titled from the part_user_profile_general resource.
 */
class ProfileGeneralScreen : ScreenData() {
    @Composable
    override fun getTitle(): String = stringResource(R.string.part_user_profile_general)

    /**
     * Rendering is delegated to showBaseBodyData with the activity and this screen.
     */
    @Composable
    override fun Draw(activity: MainActivity) {
        showBaseBodyData(activity, this)
    }
}
