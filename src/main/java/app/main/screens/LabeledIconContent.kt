/*
 * Draws an icon from a Pair of drawable id and ready-made label string; the label needs no
 * getString lookup and is used as given.
 */
package app.main.screens

import c0.c2_2
import e0.g_2
import f.o_2

class LabeledIconContent(
        private val iconLabel: Pair<Int, String>
) : Function2<g_2, Int, Unit> {
    override fun invoke(
            composer: g_2,
            changed: Int
    ) {
        // changed = 2 gives (2 and 0xb) xor 2 = 0, so composer.B() decides; changed = 1 gives 3,
        // and the icon is drawn.
        if (
                (changed and 0xb xor 2) == 0 &&
                composer.B()
        ) {
            composer.e()
        } else {
            c2_2.a(
                    o_2.u(
                            iconLabel.first,
                            composer,
                            0
                    ),
                    iconLabel.second,
                    null,
                    0L,
                    composer,
                    8,
                    12
            )
        }
    }
}
