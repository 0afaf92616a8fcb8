/*
 * Looks up in-app product details for the activity's premiumSkus; MainActivityCallbacks built with
 * 12 receives the details asynchronously.
 */
package app.billing

import com.android.billingclient.api.SkuDetailsParams
import ru.mellerex.foodie.MainActivity

class SkuDetailsInappCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        val billingClient = activity.billingClient
        // Copies premiumSkus into a fresh ArrayList first.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(ArrayList(activity.premiumSkus))
            .setType("inapp")
            .build()
        billingClient.querySkuDetailsAsync(params, app.billing.MainActivityCallbacks(activity, 12))
    }
}
