/*
 * Holds a handler and calls its a() method whenever it is invoked.
 */
package app.chart

import s0.m_2

class ResetSnapshotF(
    val handler: m_2
) : () -> Unit {
    override fun invoke() {
        handler.a()
    }
}
