/*
 * A screen entry whose title comes from a string resource and whose drawing passes the screen
 * itself to the activity's premium view.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.PremiumScreen as showPremium
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class PremiumScreen : ScreenData() {
    override val title: String
        @Composable get() = stringResource(R.string.part_customer)

    @Composable
    override fun Draw(activity: MainActivity) {
        // The imported PremiumScreen composable is aliased to showPremium so that it doesn't clash
        // with this class's own name.
        activity.showPremium(this)
    }
}
