/*
 * Steps backward through tips as a no-argument callback, reading and writing the tipIndex and
 * tipGroupIndex states that the screen shares with it.
 */
package app.screens

import androidx.compose.runtime.MutableState
import ru.mellerex.foodie.MainActivity

class CycleGroupAction(private val groups: List<Pair<Int?, Int>>, private val activity: MainActivity, private val tipIndex: MutableState<Int>, private val tipGroupIndex: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        // At tip 0 it moves to the previous group, wrapping from 0 to lastIndex when there are
        // several groups, then jumps to that group's last string. For example, three groups at
        // (0,0) become (2, size-1).
        val sizeTips = if (tipIndex.value == 0) {
            if (groups.size > 1) {
                tipGroupIndex.value = if (tipGroupIndex.value == 0) {
                    groups.lastIndex
                } else {
                    tipGroupIndex.value - 1
                }
            }
            activity.getResources().getStringArray(groups[tipGroupIndex.value].second).size - 1
        } else {
            tipIndex.value - 1
        }
        tipIndex.value = sizeTips
    }
}
