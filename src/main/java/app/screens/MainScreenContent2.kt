/*
 * Lays out the tracker chart in a column padded 8 dp at the sides and 16 dp at top and bottom. It
 * passes the current trackerModel value and the fixed argument 2.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity

@Composable
private fun MainScreenContent2(activity: MainActivity) {
    Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp)) {
        TrackerScreens.showTrackerChart(activity, activity.trackerModel.value, 2)
    }
}
