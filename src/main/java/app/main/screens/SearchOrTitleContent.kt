/*
 * Shows either an editable search field or the screen's title, depending on searchActive. In
 * search mode the field reads its query from the screen cast to ISearchScreen and writes edits
 * back through SearchQueryUpdater. While the query is empty it draws a dimmed label behind the
 * field, and the field takes focus once it appears. Pressing Done clears focus, and outside search
 * mode the title is shown on one ellipsized line.
 */
package app.main.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ISearchScreen
import ru.mellerex.foodie.data.ScreenData

// Composable для отображения поисковой строки или заголовка
@Composable
fun MainActivity.ScreenTitle(searchActive: Boolean?, searchScreen: ScreenData) {
        val activity = this
        // Only true enters search mode; false and null both fall through to the title.
        if (searchActive == true) {
            val focusManager = LocalFocusManager.current
            // The screen must implement ISearchScreen while search is active, or this cast throws
            // ClassCastException.
            val query = (searchScreen as ISearchScreen).query
            Box(modifier = Modifier.fillMaxWidth()) {
                // The label sits in the same Box as the field, so it shows through as a
                // placeholder until the first character is typed.
                if (query.isEmpty())
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.disabled
                    ) { SearchLabelContent(activity)() }
                // Remembered so the same requester survives recompositions and stays attached to
                // the field below.
                val focusRequester = remember { FocusRequester() }
                BasicTextField(
                    value = query,
                    onValueChange = SearchQueryUpdater(searchScreen),
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    textStyle = MaterialTheme.typography.subtitle1.copy(color = MaterialTheme.colors.onPrimary),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    singleLine = true,
                    cursorBrush = SolidColor(MaterialTheme.colors.onSecondary)
                )
                // Keyed on searchActive, which is always true in this branch, so the focus request
                // runs once when search mode enters composition, after the field's focusRequester
                // modifier is attached.
                LaunchedEffect(searchActive) {
                    DrawerCloseEffect(focusRequester)
                }
            }
        } else {
            val title = searchScreen.title
            // A null title draws nothing.
            if (title != null) {
                Text(
                    title,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
}
