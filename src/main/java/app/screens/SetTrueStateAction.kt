/*
 * Each call sets the nullable boolean state to true.
 */
package app.screens

import androidx.compose.runtime.MutableState

internal class SetTrueStateAction(
    private val state: MutableState<Boolean?>,
) : () -> Unit {

    override operator fun invoke() {
        state.value = true
    }
}
