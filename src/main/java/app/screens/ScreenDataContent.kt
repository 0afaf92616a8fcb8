/*
 * Lays out one tracker chart in a padded, top-aligned column for the given screen data.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData

@Composable
fun ScreenDataContent(activity: MainActivity, data: ScreenData) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The activity's shared chartHelper is passed in, so every screen drawn this way works
        // through that same helper and chart instance.
        TrackerScreens.showTrackerChart(activity, activity.chartHelper, 1, data)
    }
}
