/*
 * Requests in-app purchase history from the activity's billing client; MainActivityCallbacks built
 * with 14 later receives the records.
 */
package app.billing

import ru.mellerex.foodie.MainActivity

class RefreshInappCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        val billingClient = activity.billingClient
        billingClient.queryPurchaseHistoryAsync(
            "inapp", MainActivityCallbacks(
                activity,
                14
            )
        )
    }
}
