/*
 * Sets selectedIndex to index, sets expanded to false, then passes index to onSelect, always in
 * that order.
 */
package app.chart

import e0.t0_2

class SelectIndexAction2(
    val index: Int,
    val onSelect: (Int) -> Unit,
    val selectedIndex: t0_2<Int>,
    val expanded: t0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        selectedIndex.setValue(index)
        expanded.setValue(false)
        onSelect.invoke(index)
    }
}
