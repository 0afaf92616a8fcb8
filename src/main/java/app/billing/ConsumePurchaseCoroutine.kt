/*
 * Consumes one purchase through the activity's billing client, building consume parameters from
 * its purchase token.
 */
package app.billing

import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.consumePurchase
import ru.mellerex.foodie.MainActivity

class ConsumePurchaseCoroutine(
    private val activity: MainActivity,
    private val purchase: Purchase
) {

    suspend fun run() {
        val billingClient = activity.billingClient
        // build() throws IllegalArgumentException("Purchase token must be set") when the token is null
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // Suspends until the billing library reports the consume outcome; run ignores that result
        // and returns nothing.
        billingClient.consumePurchase(params)
    }
}
