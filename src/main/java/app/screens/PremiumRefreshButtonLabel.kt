/*
 * Supplies a row content slot that shows the premium refresh label string. The RowScope argument
 * is accepted to match the slot's type but is not used.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class PremiumRefreshButtonLabel(
    private val activity: MainActivity,
) : @Composable (RowScope) -> Unit {

    @Composable
    override operator fun invoke(rowScope: RowScope) {
        Text(
            text = activity.getString(R.string.premium_refresh_label),
        )
    }
}
