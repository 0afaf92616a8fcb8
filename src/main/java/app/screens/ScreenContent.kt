/*
 * Composable body that draws the tracker chart for the activity's cached day data, with chart type
 * 2, inside a padded column. It takes the composer and change flags directly, so it can skip its
 * body on recomposition.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity

internal class ScreenContent(
    private val activity: MainActivity
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // The body is skipped only when the masked flags equal 2 and the composer is skipping;
        // skipToGroupEnd then keeps the earlier output.
        if (p2 and 0xb != 0x2 || !p1.skipping) {

            Column(
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 16.dp
                )
            ) {
                TrackerScreens.showTrackerChart(
                    activity = activity,
                    dayData = activity.cache.value,
                    chartType = 2
                )
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
