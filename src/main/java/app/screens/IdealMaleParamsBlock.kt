/*
 * Shows the calc_ideal_male_params resource as formatted text. parseHtml converts its markup, and
 * the result is drawn with the style supplied at construction.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class IdealMaleParamsBlock(
    private val activity: MainActivity,
    private val textStyle: TextStyle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val markup = activity.getString(R.string.calc_ideal_male_params)
        Text(
            text = parseHtml(markup),
            style = textStyle)
    }
}
