package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class IdealMaleParamsBlock(
    private val activity: MainActivity,
    private val textStyle: TextStyle
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Same skip rule as the other blocks: with no changed inputs and a skipping composer, the
        // group is skipped instead of re-reading the string.
        if (changed and 0x0000000B xor 0x00000002 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val markup = activity.getString(R.string.calc_ideal_male_params)
            Text(
                text = parseHtml(markup),
                style = textStyle)
        }
    }
}
