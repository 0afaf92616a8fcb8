/*
 * Advances a tip cursor cyclically through an array of tips, and moves to the next tip group
 * whenever the cursor wraps past the last tip.
 */
package app.screens

import androidx.compose.runtime.MutableState

class CyclicIndexAdvanceAction(
    private val tipContents: Array<String>,
    private val groupedTipContents: List<Pair<Int?, Int>>,
    private val cursorState: MutableState<Int>,
    private val selectedGroupState: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        val cursor = cursorState.value
        // The group moves only on a wrap, and only when there are at least two groups. With 3
        // tips, cursor 2 becomes 0 and group 1 becomes 2, or wraps to 0 if it was last.
        if (cursor == tipContents.lastIndex) {
            if (groupedTipContents.size > 1) {
                val selectedGroup = selectedGroupState.value
                val nextIndex = if (selectedGroup == groupedTipContents.lastIndex) 0 else selectedGroupState.value + 1
                selectedGroupState.value = nextIndex
            }
        }
        // This reads the cursor captured before the group update, so the group change never
        // affects the cursor step.
        cursorState.value = if (cursor == tipContents.lastIndex) 0 else cursorState.value + 1
    }
}
