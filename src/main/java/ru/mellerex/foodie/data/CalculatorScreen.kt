/*
 * Screen for one calculator item. Drawing is handed to the activity. The title and the info dialog
 * reuse the item's title and description resources. An observable validity flag and optional,
 * replaceable params hold state alongside the screen.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.screens.showCalculatorScreen
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class CalculatorScreen(val data: CalcItem, var params: CalcParams? = null) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        activity.showCalculatorScreen(this)
    }

    override val info: DialogData
        @Composable get() {
        return DialogData(
            title = stringResource(data.titleId),
            message = stringResource(data.descriptionId),
            doneLabel = stringResource(R.string.close_label)
        )
    }

    override val title: String
        @Composable get() {
        return stringResource(data.titleId)
    }

    /**
     * Backed by Compose state, so composables that read it recompose whenever it is set; it starts
     * as false.
     */
    var isValid by mutableStateOf(false)
}
