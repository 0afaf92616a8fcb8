/*
 * Provides one shared, reassignable composable that draws the drop-down arrow icon with the
 * details string as its content description.
 */
package app.chart

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.R

object DetailsIcons {
    var detailsIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
    }
}
