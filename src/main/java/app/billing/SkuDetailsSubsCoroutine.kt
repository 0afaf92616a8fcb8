/*
 * Looks up subscription product details for the activity's quarterSkus; MainActivityCallbacks
 * built with 11 receives the details asynchronously.
 */
package app.billing

import com.android.billingclient.api.SkuDetailsParams
import ru.mellerex.foodie.MainActivity

class SkuDetailsSubsCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        val billingClient = activity.billingClient
        // Copies quarterSkus into a new ArrayList.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(ArrayList(activity.quarterSkus))
            .setType("subs")
            .build()
        billingClient.querySkuDetailsAsync(params, MainActivityCallbacks(activity, 11))
    }
}
