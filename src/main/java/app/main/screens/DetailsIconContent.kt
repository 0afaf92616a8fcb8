/*
 * Composable slot for the details icon: the info drawable plus the localized details label, or the
 * composer.e path when changed and composer.B() allow skipping.
 */
package app.main.screens

import c0.c2_2
import e0.g_2
import f.o_2
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class DetailsIconContent(
        private val activity: MainActivity
) : Function2<g_2, Int, Unit> {
    override fun invoke(
            composer: g_2,
            changed: Int
    ) {
        // With changed = 10, 10 and 0xb is 10 and xor 2 is 8, which is nonzero, so the icon is
        // drawn and composer.B() is never called.
        if (
                (changed and 0xb xor 2) == 0 &&
                composer.B()
        ) {
            composer.e()
        } else {
            c2_2.a(
                    o_2.u(
                            R.drawable.ic_info_24px,
                            composer,
                            0
                    ),
                    activity.getString(
                            R.string.details_label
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
