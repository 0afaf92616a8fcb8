// Stand-in for Play Billing 4's SkuDetails: product details read from their JSON, like the real one.
package com.android.billingclient.api

import org.json.JSONObject

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")
    val type: String get() = json.optString("type")
    val title: String get() = json.optString("title")
    val price: String get() = json.optString("price")
    val priceAmountMicros: Long get() = json.optLong("price_amount_micros")
    val priceCurrencyCode: String get() = json.optString("price_currency_code")
    val introductoryPrice: String get() = json.optString("introductoryPrice")
    val subscriptionPeriod: String get() = json.optString("subscriptionPeriod")
}
