/*
 * Lays out the main screen as a padded column whose only content is the tracker chart, drawn by
 * TrackerScreens.showTrackerChart from the activity's repository.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity

@Composable
fun MainScreenContent(activity: MainActivity) {
    Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp)) {
        TrackerScreens.showTrackerChart(activity, activity.repository, 2)
    }
}
