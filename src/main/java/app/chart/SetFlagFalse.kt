/*
 * Callback that writes false to flag through setValue on each invoke.
 */
package app.chart

import e0.t0_2

class SetFlagFalse(
    val flag: t0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.setValue(false)
    }
}
