/*
 * Callback that copies each new text value into the held Compose state.
 */
package app.screens

import androidx.compose.runtime.MutableState

data class TextStateUpdate(
    private val state: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}
