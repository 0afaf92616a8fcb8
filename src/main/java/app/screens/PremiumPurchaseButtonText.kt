/*
 * Row-scoped composable label for a purchase button. It reads premium_purchase_label through the
 * activity and does not use the RowScope it receives.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class PremiumPurchaseButtonText(
    private val activity: MainActivity
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(p1: RowScope) {
        Text(
            text = activity.getString(
                R.string.premium_purchase_label
            )
        )
    }
}
