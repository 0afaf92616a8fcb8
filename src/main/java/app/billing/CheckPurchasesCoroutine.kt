package app.billing

import com.android.billingclient.api.Purchase
import listeners.CheckPurchasesListener
import ru.mellerex.foodie.MainActivity

class CheckPurchasesCoroutine(
    private val activity: MainActivity,
    private val purchases: List<Purchase>
) {

    /**
     * Throws if the activity has no billing client; the listener receives these purchases with
     * results.
     */
    suspend fun run() {
        val billingClient = activity.billingClient
        billingClient.e("inapp", CheckPurchasesListener(activity, purchases))
    }
}
