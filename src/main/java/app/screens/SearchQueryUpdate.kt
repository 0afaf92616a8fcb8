/*
 * Text-field callback that stores the typed text and sets searching to true, even when the text is
 * empty.
 */
package app.screens

import androidx.compose.runtime.MutableState

private data class SearchQueryUpdate(
    val query: MutableState<String>,
    val searching: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(text: String) {
        query.value = text
        searching.value = true
    }
}
