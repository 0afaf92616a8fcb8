/*
 * Hides the search query and resets it to empty; the cast throws ClassCastException if data is not
 * an ISearchScreen.
 */
package app.main.screens

import ru.mellerex.foodie.data.ISearchScreen
import ru.mellerex.foodie.data.ScreenData

class ClearSearchAction(
        private val data: ScreenData
) : Function0<Unit> {
    override fun invoke() {
        (data as ISearchScreen).queryVisible = false

        (data as ISearchScreen).query = ""
    }
}
