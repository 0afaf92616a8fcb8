/*
 * Requests subscription purchase history from the activity's billing client; MainActivityCallbacks
 * built with 13 later receives the records.
 */
package app.billing

import ru.mellerex.foodie.MainActivity

class RefreshSubsCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        val billingClient = activity.billingClient
        billingClient.queryPurchaseHistoryAsync(
            "subs", MainActivityCallbacks(
                activity,
                13
            )
        )
    }
}
