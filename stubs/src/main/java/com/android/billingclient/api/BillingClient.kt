// Stand-in for Play Billing 4's BillingClient: connects at once, answers from BillingStandIn (unpaid unless a test adds a purchase); callbacks on the main Looper.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener?) {

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    class Builder internal constructor(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }
        fun enablePendingPurchases(): Builder = this
        fun build(): BillingClient = BillingClient(listener)
    }

    companion object {
        @JvmStatic fun newBuilder(context: Context): Builder = Builder(context)
    }

    private val main = Handler(Looper.getMainLooper())

    @Volatile var isReady: Boolean = false
        private set

    /** OK once connected, else SERVICE_DISCONNECTED (as the real client answers before setup). */
    internal fun status(): BillingResult =
        BillingResult(if (isReady) BillingResponseCode.OK else BillingResponseCode.SERVICE_DISCONNECTED)

    fun startConnection(listener: BillingClientStateListener) {
        main.post {
            isReady = true
            listener.onBillingSetupFinished(status())
        }
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        val status = status()
        val purchases = if (isReady) BillingStandIn.purchases(skuType) else emptyList()
        main.post { listener.onQueryPurchasesResponse(status, purchases) }
    }

    fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) {
        val status = status()
        val records = if (isReady) BillingStandIn.history(skuType) else null
        main.post { listener.onPurchaseHistoryResponse(status, records) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val status = status()
        val details = if (isReady) params.skusList.map { BillingStandIn.skuDetails(it, params.skuType) } else null
        main.post { listener.onSkuDetailsResponse(status, details) }
    }

    /** Opens no purchase screen: the flow starts (OK) and ends as if the user backed out (USER_CANCELED, no purchases). */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val status = status()
        if (isReady) main.post {
            purchasesUpdatedListener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        }
        return status
    }
}
