/*
 * Base class for app screens: subclasses override Draw, title and info, which by default draw
 * nothing and return null, and carry optional scroll and list states that start null until
 * assigned.
 */
package ru.mellerex.foodie.data

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity

abstract class ScreenData(
    var verticalScrollState: ScrollState? = null,
    var horizontalScrollState: ScrollState? = null,
    var horizontalScrollState2: ScrollState? = null,
    var lazyListState: LazyListState? = null
) {

    @Composable
    open fun Draw(activity: MainActivity) {}

    open val info: DialogData?
        @Composable get() = null

    open val title: String?
        @Composable get() = null

}
