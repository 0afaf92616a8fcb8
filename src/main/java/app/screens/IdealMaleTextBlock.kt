package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class IdealMaleTextBlock(
    private val activity: MainActivity,
    private val textStyle: TextStyle
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When not skipping, the string resource is parsed as HTML on every composition, so markup
        // in calc_ideal_male_text shows as styled text.
        if (changed and 0x0000000B xor 0x00000002 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val markup = activity.getString(R.string.calc_ideal_male_text)
            Text(
                text = parseHtml(markup),
                style = textStyle)
        }
    }
}
