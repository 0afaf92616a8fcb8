/*
 * Shows the search query field on a screen; data must be an ISearchScreen, or the cast throws.
 */
package app.main.screens

import ru.mellerex.foodie.data.ISearchScreen
import ru.mellerex.foodie.data.ScreenData

class ShowSearchAction(
        private val data: ScreenData
) : Function0<Unit> {
    override fun invoke() {
        (data as ISearchScreen).queryVisible = true
    }
}
