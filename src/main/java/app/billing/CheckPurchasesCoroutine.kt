package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import ru.mellerex.foodie.MainActivity

class CheckPurchasesCoroutine(
    private val activity: MainActivity,
    private val purchases: List<Purchase>
) {

    /**
     * The listener receives these purchases with the in-app results.
     */
    suspend fun run() {
        val billingClient = activity.billingClient
        billingClient.queryPurchasesAsync("inapp", CheckPurchasesListener(activity, purchases))
    }
}

/**
 * Receives the in-app purchases of the purchase check and hands them on to processPurchases
 * together with the subscriptions found before.
 */
class CheckPurchasesListener(
    private val activity: MainActivity,
    private val purchases: List<Purchase>
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        if (billingResult.responseCode != BillingResponseCode.OK) {
            activity.handleBillingError(billingResult.responseCode)
        } else {
            activity.processPurchases(this.purchases + purchases)
        }
    }
}
