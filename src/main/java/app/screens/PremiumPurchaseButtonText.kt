package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class PremiumPurchaseButtonText(
    private val activity: MainActivity
) : Function3<RowScope, Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        // A different mask applies because this lambda takes a receiver: 0x51 covers the scope and
        // composer bits.
        if (p3 and 0x51 != 0x10 || !p2.skipping) {
            // The text is read from the activity, not from composition resources.
            Text(
                text = activity.getString(
                    R.string.premium_purchase_label
                )
            )
        } else {
            p2.skipToGroupEnd()
        }
    }
}
