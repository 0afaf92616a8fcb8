package app.screens

import app.action.parseHtml
import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Renders the premium refresh text after it is parsed as HTML, with the premium flag passed to the
 * parser.
 */
internal class PremiumRefreshContent(private val activity: MainActivity, private val premium: Boolean) : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
    override fun invoke(composer: e0.g_2, changed: Int) {
        // Skip when the changed flags and the composer allow it
        val result = changed and 0x0b xor 2
        if (result != 0 || !composer.B()) {
            val s = activity.getString(R.string.premium_refresh_text)

            // The parsed result is rendered by the b variant of the text call, not the c variant
            // that plain strings use.
            val premiumRefreshResult = parseHtml(s, null, premium, composer, 0, 2)
            c0.n5_2.b(
                premiumRefreshResult, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer.H(c0.q5_2.a_5).l,
                composer, 0, 64, 65534
            )
        } else {
            // Skipped recomposition keeps the earlier output.
            composer.e()
        }
    }
}
