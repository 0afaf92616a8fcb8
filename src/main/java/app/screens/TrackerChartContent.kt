/*
 * Composable content that shows the repository chart as chart index 1 inside a column padded 8dp
 * horizontally and 16dp vertically.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData

private data class TrackerChartContent(
    val activity: MainActivity,
    val data: ScreenData
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        Column(modifier = Modifier.padding(8.dp, 16.dp)) {
            // repository.value is read each time this composes and passed with a fixed index of 1.
            TrackerScreens.showTrackerChart(activity,
                activity.repository.value, 1, data)
        }
    }
}
