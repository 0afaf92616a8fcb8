/*
 * Holds reassignable composable lambdas in one singleton. Six of them each draw the same drop-down
 * arrow icon, using the details string as the content description, and one shows the comment hint
 * as plain text. The painter and strings are resolved each time a lambda is composed, so the
 * current resources apply.
 */
package app.chart

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.R

/**
 * Shared composable lambdas.
 */
object CalcComposables {
    /**
     * Each detailsRow property is a var on a shared object. Assigning one replaces it for every
     * later composition that reads that property, not only for one screen.
     */
    var detailsRowA: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
    }

    var detailsRowB: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
    }

    var detailsRowC: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
    }

    var detailsRowD: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
    }

    var detailsRowE: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
    }

    var detailsRowF: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
    }

    /**
     * Shows only the hint string with no styling, so its look comes from wherever the lambda is
     * composed.
     */
    var calcCommentHint: @Composable () -> Unit = {
        Text(
            stringResource(R.string.calc_comment_hint)
        )
    }
}
