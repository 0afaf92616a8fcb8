/*
 * On each call, passes the received v_2 value to selected.setValue.
 */
package app.chart

import e0.t0_2
import r1.v_2

class SaveGender(
    val selected: t0_2<v_2>
) : (v_2) -> Unit {
    override fun invoke(it: v_2) {
        selected.setValue(it)
    }
}
