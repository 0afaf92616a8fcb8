// Stand-in for Play Billing 4's ConsumeParams: the token of the purchase to consume.
package com.android.billingclient.api

class ConsumeParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token: String? = null
        fun setPurchaseToken(purchaseToken: String): Builder = apply { token = purchaseToken }
        fun build(): ConsumeParams = ConsumeParams(token ?: throw IllegalArgumentException("Purchase token must be set"))
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}
