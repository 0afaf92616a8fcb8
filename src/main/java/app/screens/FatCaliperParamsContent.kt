/*
 * Displays the calc_fat_caliper_params2 string as plain Compose Text in the given style, with no
 * parseHtml step. As a composable function value, it must be invoked from composition.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Выводит текст параметров расчета жира по калиперу с заданным стилем
 */
class FatCaliperParamsContent(
    private val activity: MainActivity,
    private val textStyle: TextStyle
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = activity.getString(R.string.calc_fat_caliper_params2),
            style = textStyle
        )
    }

}
