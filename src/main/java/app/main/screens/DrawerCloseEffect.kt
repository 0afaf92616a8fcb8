package app.main.screens

import androidx.compose.ui.focus.FocusRequester

// Запрос фокуса для поля поиска
suspend fun DrawerCloseEffect(focusRequester: FocusRequester) {
    // Moves keyboard focus into the search field; the requester must already be attached to a
    // field, or the request fails.
    focusRequester.requestFocus()
}
