/*
 * Callable used as a text field's onValueChange: each call casts the screen to ISearchScreen and
 * stores the new query.
 */
package app.main.screens

import ru.mellerex.foodie.data.ISearchScreen
import ru.mellerex.foodie.data.ScreenData

// Класс для обновления поискового запроса
class SearchQueryUpdater(private val searchData: ScreenData) : (String) -> Unit {
    override fun invoke(query: String) {
        (searchData as ISearchScreen).query = query
    }
}
