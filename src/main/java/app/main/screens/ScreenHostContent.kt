/*
 * Crossfades between screens whenever data changes, drawing each state through a ScreenContent
 * bound to this activity.
 */
package app.main.screens

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData

@Composable
fun MainActivity.ScreenContent(
        data: ScreenData
) {
    Crossfade(data) { ScreenContent(this)(it) }
}
