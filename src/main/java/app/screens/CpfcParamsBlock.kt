package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class CpfcParamsBlock(
    private val activity: MainActivity,
    private val textStyle: TextStyle
): Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when bits 0x0B of changed equal 0x02 and the composer allows skipping;
        // otherwise the HTML text is rebuilt from resources.
        if (changed and 0x0000000B xor 0x00000002 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val resume = activity.getString(R.string.calc_cpfc_text)
            Text(
                text = parseHtml(resume),
                style = textStyle)
        }
    }
}
