/*
 * Forwards each String it receives to setValue on the state object passed in.
 */
package app.screens

import kotlin.jvm.internal.Lambda

internal class StringStateSetter(private val textState: e0.t0_2<String>) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        textState.setValue(value)
    }
}
