/*
 * Displays the calc_fat_caliper_text resource as Compose Text in the supplied style, converting
 * the raw string with parseHtml first. It is a composable function value, so callers invoke it
 * inside composition.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Выводит форматированный текст расчета жира по калиперу с заданным стилем
 */
class FatCaliperTextContent(
    private val activity: MainActivity,
    private val textStyle: TextStyle
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = parseHtml(
                activity.getString(
                    R.string.calc_fat_caliper_text
                )
            ),
            style = textStyle
        )
    }

}
