// Stand-in for Play Billing 4's Purchase: read from the purchase JSON and signature, like the real one.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    /** JSON purchaseState 4 is a pending purchase; any other value a completed one. */
    val purchaseState: Int get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)
    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val orderId: String get() = json.optString("orderId")
    val skus: ArrayList<String>
        get() = json.optJSONArray("productIds")?.let { ids -> ArrayList((0 until ids.length()).map { ids.getString(it) }) }
            ?: arrayListOf(json.optString("productId"))
}
