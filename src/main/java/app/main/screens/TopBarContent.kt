package app.main.screens

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.ScreenData

/**
 * Top bar actions chosen in priority order: the root actions on a root screen, then search toggle
 * when searchActive is set, otherwise a details button.
 */
@Composable
fun MainActivity.ScreenActions(
        isRootScreen: Boolean,
        searchActive: Boolean?,
        data: ScreenData
) {
    val activity = this
    if (isRootScreen) {
        activity.TopBarSection()
    } else if (searchActive != null) {
        // When search is active the button clears and hides the query; otherwise it opens
        // the query field.
        if (searchActive) {
            IconButton(ClearSearchAction(data)) {
                Icon(painterResource(R.drawable.ic_clear_black_24dp), activity.getString(R.string.close_label))
            }
        } else {
            IconButton(ShowSearchAction(data)) {
                Icon(painterResource(R.drawable.ic_search_black_24dp), activity.getString(R.string.search_label))
            }
        }
    } else {
        // With no info the details button is omitted.
        val info = data.info
        if (info != null) {
            IconButton(ShowDialogAction(activity, info)) {
                Icon(painterResource(R.drawable.ic_info_24px), activity.getString(R.string.details_label))
            }
        }
    }
}
