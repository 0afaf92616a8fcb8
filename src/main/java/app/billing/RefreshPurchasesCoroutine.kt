/*
 * Runs the activity's queryPurchases from a suspend context, adding nothing else.
 */
package app.billing

import ru.mellerex.foodie.MainActivity

class RefreshPurchasesCoroutine(private val activity: MainActivity) {
    suspend fun run() {
        activity.queryPurchases()
    }
}
