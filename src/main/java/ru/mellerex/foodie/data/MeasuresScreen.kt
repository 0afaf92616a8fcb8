/*
 * A calculator screen entry: its title comes from a string resource, and drawing passes the screen
 * itself to the activity's calculator list.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showCalculatorList
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class MeasuresScreen : ScreenData() {
    override val title: String
        /**
         * Read inside composition, because stringResource needs a composable context.
         */
        @Composable get() = stringResource(R.string.part_calc_group)

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showCalculatorList(this)
    }
}
