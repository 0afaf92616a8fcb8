package app.chart

import c0.n5_2
import e0.g_2
import w.f1_2

/**
 * Draws a single label as text; every other text argument is left at its default.
 */
class DropdownItemText(
    val label: String
) : (f1_2, g_2, Int) -> Unit {
    override fun invoke(_this: f1_2, composer: g_2, changed: Int) {
        // Skip the group when nothing changed and the composer is skipping
        if (((changed and 0x51) xor 0x10) == 0 && composer.B()) {
            composer.e()
        } else {
            // Only the label and composer are given; the trailing masks mark the remaining
            // arguments as defaulted.
            n5_2.c(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65534)
        }
    }
}
