/*
 * Shared content slot for a text button: a row-scoped lambda that shows the keto_lesson_start
 * string as the button's label.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.R

internal object ButtonContents {

    var textButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.keto_lesson_start))
    }
}
