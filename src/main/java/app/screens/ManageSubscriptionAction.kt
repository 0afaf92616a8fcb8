/*
 * Opens the subscription-management page in a viewer app, and marks a purchase as in progress
 * before leaving.
 */
package app.screens

import android.content.Intent
import android.net.Uri
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.PurchaseData

class ManageSubscriptionAction(
    private val activity: MainActivity,
    private val purchase: PurchaseData
) : () -> Unit {
    override fun invoke() {
        val sku = purchase.sku
        activity.purchaseInProgress = true
        // With a known sku, the link is the per-subscription format filled with sku and package
        // name. With a null sku, it falls back to the general subscriptions link.
        activity.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    if (sku != null)
                        activity.getString(R.string.google_play_premium_manage_sub_link, sku, activity.packageName)
                    else
                        activity.getString(R.string.google_play_premium_manage_all_link)
                )
            )
        )
    }
}
