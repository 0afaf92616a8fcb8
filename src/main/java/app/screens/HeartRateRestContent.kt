/*
 * Reads calc_heart_rate_text_rest from the activity's resources, runs it through parseHtml and
 * shows the result as Compose Text with the style given at construction. It is called as a
 * composable function.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Выводит форматированный текст R.string.calc_heart_rate_text_rest с заданным стилем
 */
class HeartRateRestContent(
    private val activity: MainActivity,
    private val textStyle: TextStyle
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = parseHtml(
                activity.getString(R.string.calc_heart_rate_text_rest)
            ),
            style = textStyle
        )
    }

}
