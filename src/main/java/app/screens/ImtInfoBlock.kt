package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import app.action.parseHtml
import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Composable body that shows the IMT help text, parsed from HTML.
 */
internal class ImtInfoBlock (
    private val activity: MainActivity,
    private val textStyle: TextStyle
):Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(c: Composer, i: Int) {
        // Renders unless the changed flags show no change and the composer may skip, in which case
        // the group is skipped.
        if (((i and 0xb) xor 2) != 0 || !c.skipping) {
            val text = activity.getString(R.string.calc_imt_text)
            Text(parseHtml(text), style = textStyle)
        } else {
            c.skipToGroupEnd()
        }
    }
}
