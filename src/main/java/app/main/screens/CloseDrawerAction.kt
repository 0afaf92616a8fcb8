/*
 * Keyboard action that clears focus through the given FocusManager without forcing it; the action
 * scope is ignored.
 */
package app.main.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class CloseDrawerAction(private val focusManager: FocusManager) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.clearFocus(false)
    }
}
