/*
 * Screen that shows one finished CalcResult, titled from a fixed string resource.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.screens.showResultScreen
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class CalculatorResultScreen (val result: CalcResult) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        // Rendering is handed to the activity, which receives this screen and through it the
        // result.
        activity.showResultScreen(this)
    }

    override val title: String
        @Composable get() {
        return stringResource(R.string.part_calc_result)
    }
}
