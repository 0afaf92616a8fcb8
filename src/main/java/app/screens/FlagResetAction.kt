package app.screens

import kotlin.jvm.internal.Lambda

/**
 * Resets the flag to false, for example to close whatever the flag shows.
 */
internal class FlagResetAction(private val flagState: e0.t0_2<Boolean>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        flagState.setValue(false)
    }
}
