// Stand-in for Play Billing 4's SkuDetailsParams: the SKU ids and type of a product-details query.
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skus: List<String> = emptyList()
        private var type: String = ""
        fun setSkusList(skusList: List<String>): Builder = apply { skus = ArrayList(skusList) }
        fun setType(type: String): Builder = apply { this.type = type }
        /**
         * Unset fields build here; Play Billing throws instead.
         */
        fun build(): SkuDetailsParams = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic fun newBuilder(): Builder = Builder()
    }
}
