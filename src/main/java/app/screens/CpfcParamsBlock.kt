/*
 * Shows the calc_cpfc_text resource as formatted text. parseHtml turns its markup into the Text
 * content, which is drawn with the style given at construction.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class CpfcParamsBlock(
    private val activity: MainActivity,
    private val textStyle: TextStyle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val resume = activity.getString(R.string.calc_cpfc_text)
        Text(
            text = parseHtml(resume),
            style = textStyle)
    }
}
