/*
 * Draws one row from a Triple of drawable resource id, string resource id and callback. The row
 * holds an icon, a gap and the label text, laid out by a measure policy built from a vertical
 * alignment. invoke builds the row only when the changed mask or composer.B() call for it;
 * otherwise it goes to composer.e. Everything from the first composer.f to r.i_2.a runs as one
 * straight sequence on the same composer.
 */
package app.main.screens

import c0.c2_2
import c0.n5_2
import e0.g2_2
import e0.g_2
import f.o_2
import ru.mellerex.foodie.MainActivity
import w.e1_2
import w.f1_2
import w.l1_2
import w.o1_2

class DropdownItemContent(
        private val item: Triple<Int, Int, Function0<Unit>>,
        private val activity: MainActivity
) : Function3<f1_2, g_2, Int, Unit> {
    override fun invoke(
            scope: f1_2,
            composer: g_2,
            changed: Int
    ) {
        // Read as (changed and 81) xor 16: changed = 16 gives 0, so only a false composer.B()
        // draws; changed = 17 gives 1 and draws at once through the short-circuit ||.
        if (
                (changed and 81 xor 16) != 0 ||
                !composer.B()
        ) {
            val verticalAlignment = p0.a_2.a_3.j
            val item = item
            val activity = activity

            // row of icon, spacer and label, centered vertically
            composer.f(
                    -1989997546
            )

            // The same base modifier feeds the row, the icon size (24) and the spacer (12), so
            // changing it changes all three.
            val modifier = p0.f_2.a_2.z
            // Measure policy from w.e_2.b and the vertical alignment read above; it goes to the
            // first g2_2.a call.
            val measurePolicy = e1_2.a(
                    w.e_2.b,
                    verticalAlignment,
                    composer,
                    0
            )

            composer.f(
                    1376089335
            )

            val density = composer.H(
                    androidx.compose.ui.platform.i0_2.e_4
            )
            val layoutDirection = composer.H(
                    androidx.compose.ui.platform.i0_2.i_3
            )
            val factory = g1.a_2.a_3.b_4
            val materializer = f1.p_2.a(
                    modifier
            )

            if (composer.K() !is e0.d_2<*>) {
                k8.t0_2.i()
            }

            composer.A()
            // composer.p() chooses between handing factory to composer.n and calling composer.u;
            // factory is used only on the first path.
            if (composer.p()) {
                composer.n(
                        factory
                )
            } else {
                composer.u()
            }

            composer.I()

            g2_2.a(
                    composer,
                    measurePolicy,
                    g1.a_2.a_3.e
            )

            g2_2.a(
                    composer,
                    density,
                    g1.a_2.a_3.d_4
            )

            val skippableUpdater = r.j_2.a(
                    composer,
                    layoutDirection,
                    g1.a_2.a_3.f,
                    composer,
                    "composer",
                    composer
            )

            materializer(
                    skippableUpdater,
                    composer,
                    0
            )

            composer.f(
                    2058660585
            )

            composer.f(
                    -326682743
            )

            // item.first goes to o_2.u the same way the R.drawable ids do in the icon slots.
            val painter = o_2.u(
                    item.first,
                    composer,
                    0
            )

            val iconModifier = l1_2.p(
                    modifier,
                    24
            )

            // item.second is resolved with getString twice, once as the icon's description here
            // and once as the visible text below, so the two always match.
            c2_2.a(
                    painter,
                    activity.getString(
                            item.second
                    ),
                    iconModifier,
                    0L,
                    composer,
                    392,
                    8
            )

            o1_2.a(
                    l1_2.p(
                            modifier,
                            12
                    ),
                    composer,
                    6
            )

            val text = activity.getString(
                    item.second
            )

            // Only the label string is supplied; every other styling argument is null, zero or
            // false.
            n5_2.c(
                    text,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    448,
                    61438
            )

            r.i_2.a(
                    composer
            )
        } else {
            composer.e()
        }
    }
}
