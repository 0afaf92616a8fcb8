// Stand-in for Play Billing 4's Purchase: read from the purchase JSON (as the tests and BillingStandIn build it) and signature.
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        // PURCHASED is 1 in Play Billing; here 0, the raw JSON code.
        const val PURCHASED = 0
    }

    /** The JSON's purchaseState code as it is; none is 0, purchased. */
    val purchaseState: Int get() = json.optInt("purchaseState")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)
    val isAutoRenewing: Boolean get() = json.optBoolean("autoRenewing")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val orderId: String get() = json.optString("orderId")
    val skus: ArrayList<String> get() = arrayListOf(json.optString("productId"))
}
