/*
 * Composable function object that shows the ideal-weight calculator's explanatory text, read from
 * a string resource, passed through parseHtml and rendered with the given style.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class IdealWeightInfoBlock (
    private val activity: MainActivity,
    private val textStyle: TextStyle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val text = activity.getString(R.string.calc_ideal_weight_text)
        Text(parseHtml(text), style = textStyle)
    }
}
