// Stand-in for Play Billing 4's BillingFlowParams: the SKU to buy and, for an upgrade, the subscription it replaces.
package com.android.billingclient.api

class BillingFlowParams private constructor(val skuDetails: SkuDetails?, val subscriptionUpdateParams: SubscriptionUpdateParams?) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null
        private var updateParams: SubscriptionUpdateParams? = null
        fun setSkuDetails(skuDetails: SkuDetails): Builder = apply { this.skuDetails = skuDetails }
        fun setSubscriptionUpdateParams(params: SubscriptionUpdateParams): Builder = apply { updateParams = params }
        fun build(): BillingFlowParams = BillingFlowParams(skuDetails, updateParams)
    }

    class SubscriptionUpdateParams private constructor(val oldSkuPurchaseToken: String?, val replaceSkusProrationMode: Int) {
        class Builder internal constructor() {
            private var token: String? = null
            private var mode: Int = 0
            fun setOldSkuPurchaseToken(purchaseToken: String): Builder = apply { token = purchaseToken }
            fun setReplaceSkusProrationMode(replaceSkusProrationMode: Int): Builder = apply { mode = replaceSkusProrationMode }
            fun build(): SubscriptionUpdateParams = SubscriptionUpdateParams(token, mode)
        }

        companion object {
            @JvmStatic fun newBuilder(): Builder = Builder()
        }
    }

    object ProrationMode {
        const val IMMEDIATE_WITH_TIME_PRORATION = 1
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}
