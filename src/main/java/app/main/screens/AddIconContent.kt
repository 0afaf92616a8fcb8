/*
 * Composable slot that draws the add icon, labelled with the localized tracking-add string, unless
 * the changed mask and composer.B() allow the draw to be skipped.
 */
package app.main.screens

import c0.c2_2
import e0.g_2
import f.o_2
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class AddIconContent(
        private val activity: MainActivity
) : Function2<g_2, Int, Unit> {
    override fun invoke(
            composer: g_2,
            changed: Int
    ) {
        // Read as (changed and 0xb) xor 2: changed = 2 gives 0 and leaves the choice to
        // composer.B(); changed = 3 gives 1, and the icon is drawn.
        if (
                (changed and 0xb xor 2) == 0 &&
                composer.B()
        ) {
            composer.e()
        } else {
            c2_2.a(
                    o_2.u(
                            R.drawable.ic_outline_add_24px,
                            composer,
                            0
                    ),
                    activity.getString(
                            R.string.tracking_add_label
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
