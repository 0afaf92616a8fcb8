/*
 * Wraps the activity so that a screen's own Draw is called with it; invoke must run in a
 * composable context.
 */
package app.main.screens

import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData

class ScreenContent(
        private val activity: MainActivity
) {
    @Composable
    operator fun invoke(
            data: ScreenData
    ) {
        data.Draw(
                activity
        )
    }
}
