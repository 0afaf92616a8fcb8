/*
 * No-argument callback that sets the held boolean Compose state back to false.
 */
package app.screens

import kotlin.jvm.internal.Lambda

internal class FlagResetAction(private val flagState: androidx.compose.runtime.MutableState<Boolean>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        flagState.value = false
    }
}
