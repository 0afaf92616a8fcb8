/*
 * Composable slot that draws a drawable with the localized search label as its description, or
 * takes the composer.e path when skipping is allowed.
 */
package app.main.screens

import c0.c2_2
import e0.g_2
import f.o_2
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class SearchIconContent(
        private val activity: MainActivity
) : Function2<g_2, Int, Unit> {
    override fun invoke(
            composer: g_2,
            changed: Int
    ) {
        // skip when nothing the icon depends on has changed
        if (
                (changed and 0xb xor 2) == 0 &&
                composer.B()
        ) {
            // Reached only when (changed and 0xb) is exactly 2 and composer.B() is true; changed =
            // 6 qualifies because 6 and 11 is 2.
            composer.e()
        } else {
            // Hands c2_2.a the painter, the label, null, 0L and the composer with 8 and 12, the
            // same argument shape as the other icon slots.
            c2_2.a(
                    o_2.u(
                            R.drawable.ic_clear_black_24dp,
                            composer,
                            0
                    ),
                    activity.getString(
                            R.string.search_label
                    ),
                    null,
                    0L,
                    composer,
                    8,
                    12
            )
        }
    }
}
