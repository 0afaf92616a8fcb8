/*
 * Builds the premium subscription description from a string resource, filling in a label, the
 * price per day and the currency code, then shows it as caption text after parseHtml.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.android.billingclient.api.SkuDetails
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.action.parseHtml

class PremiumDescriptionComposable(
    private val activity: MainActivity,
    private val hasDiscount: Boolean,
    private val label: String,
    private val details: SkuDetails,
    private val daysAmount: Int
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    // The micros are divided by the day count in whole numbers before the Double step:
    // 2,990,000,000 micros over 30 days gives 99,666,666, then 99.666666; a daysAmount of 0 throws
    // ArithmeticException.
    val text = activity.resources.getString(
        if (hasDiscount) {
          R.string.premium_details_subs_desc_with_discount
        } else {
          R.string.premium_details_subs_desc
        },
        label,
        // Price per day: micros are divided by the day count before converting to units
        activity.numberFormat2
            .format(
                details.priceAmountMicros /
                    daysAmount /
                    1000000.0
            ),
        details.priceCurrencyCode
    )
    Text(
        text = parseHtml(text), style = MaterialTheme.typography.caption
    )
  }
}
