package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import foodscreen.showCalculatorScreen
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Title and info text both come from the item's string resources; params is nullable so the screen
 * can open with no prior input.
 */
class CalculatorScreen(val data: CalcItem, var params: CalcParams? = null) : ScreenData() {

    @Composable
    override fun Draw(activity: MainActivity) {
        showCalculatorScreen(activity, this)
    }

    /**
     * The info dialog repeats the calculator's title and description with a close button.
     */
    @Composable
    override fun getInfo(): DialogData {
        return DialogData(
            title = stringResource(data.titleId),
            text = stringResource(data.descriptionId),
            okButtonText = stringResource(R.string.close_label)
        )
    }

    @Composable
    override fun getTitle(): String {
        return stringResource(data.titleId)
    }

    /**
     * Backed by Compose state, so writing it recomposes whatever reads it; starts false until
     * inputs are checked.
     */
    var isValid by mutableStateOf(false)
}
