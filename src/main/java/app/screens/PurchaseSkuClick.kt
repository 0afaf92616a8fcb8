/*
 * Click handler that starts the billing flow for the captured SKU details through the activity.
 */
package app.screens

import com.android.billingclient.api.SkuDetails
import ru.mellerex.foodie.MainActivity

internal class PurchaseSkuClick(
    private val activity: MainActivity,
    private val details: SkuDetails
) : Function0<Unit> {

    override fun invoke() {
        activity.launchBillingFlow(details)
    }
}
