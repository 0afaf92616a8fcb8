/*
 * Composer-driven body that draws the held string with c0.n5_2.c. It passes the i field of the
 * style read by composer.H, and calls composer.e() when it skips.
 */
package app.screens

import kotlin.jvm.internal.Lambda

internal class StringTextContent(private val text: String) : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
    override fun invoke(composer: e0.g_2, changed: Int) {
        // Skip when the changed flags and the composer allow it
        val result = changed and 0x0b xor 2
        // For changed = 2, (2 and 0x0b) xor 2 is 0, so drawing is skipped only when composer.B()
        // returns true. For changed = 3 the result is 1, so the text is always drawn.
        if (result != 0 || !composer.B()) {
            c0.n5_2.c(
                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                composer.H(c0.q5_2.a_5).i,
                composer, 0, 64, 32766
            )
        } else {
            composer.e()
        }
    }
}
