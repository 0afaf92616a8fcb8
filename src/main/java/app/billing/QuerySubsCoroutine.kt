/*
 * Queries owned subscriptions through the activity's billing client; MainActivityCallbacks built
 * with 9 receives the response.
 */
package app.billing

import ru.mellerex.foodie.MainActivity

class QuerySubsCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        val billingClient = activity.billingClient
        billingClient.queryPurchasesAsync("subs", app.billing.MainActivityCallbacks(activity, 9))
    }
}
