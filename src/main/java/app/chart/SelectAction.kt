/*
 * Handles selecting one list entry: it stores the entry's index, collapses the menu and then
 * reports the index.
 */
package app.chart

import androidx.compose.runtime.MutableState

internal class SelectAction(
    private val index: Int,
    private val onSelect: (index: Int) -> Unit,
    private val selectedState: MutableState<Int>,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The state is updated before the callback runs, so onSelect already sees the new selection
     * and a closed menu.
     */
    override fun invoke() {
        selectedState.value = index
        expandedState.value = false
        onSelect.invoke(index)
    }
}
