package app.chart

import androidx.compose.runtime.MutableState

/** Stores the selected index, clears the expanded state and notifies the listener. */
class SelectIndexAction(
    private val index: Int,
    private val onSelected: (index: Int) -> Unit,
    private val selectedState: MutableState<Int>,
    private val expandedState: MutableState<Boolean>
) : () -> Unit by {
    /**
     * The index is stored and the menu collapsed before the listener runs, so the listener sees
     * the new selection.
     */
    selectedState.value = index
    MeasureInputScreens.setBooleanState(expandedState, false)

    onSelected(index)
}
