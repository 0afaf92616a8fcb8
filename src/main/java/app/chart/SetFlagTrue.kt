/*
 * Callback that writes true to flag through setValue on each invoke.
 */
package app.chart

import e0.t0_2

class SetFlagTrue(
    val flag: t0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        flag.setValue(true)
    }
}
