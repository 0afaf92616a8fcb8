package app.screens

import androidx.compose.runtime.MutableState

/**
 * Steps through prices cyclically and resets the selection, so a stale choice from the previous
 * entry never carries over.
 */
class CycleIndexAction(
    private val prices: List<Pair<Int?, Int>>,
    private val index: MutableState<Int>,
    private val selected: MutableState<Int>
) : Function0<Unit> {

  override fun invoke() {
    // Advance to the next entry, wrapping to the first one after the last
    index.value = if (index.value == prices.lastIndex) 0 else index.value + 1
    selected.value = 0
  }
}
