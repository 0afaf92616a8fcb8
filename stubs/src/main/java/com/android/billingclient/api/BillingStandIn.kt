// Stand-in only, not Play Billing API (test hook; the app never calls it): the Play side the BillingClient stand-in answers from.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * Owned purchases by SKU type ("subs"/"inapp"): none, so the app sees no premium, until a test calls [addPurchase].
 * Product details are made for whatever SKU ids the app asks for.
 */
object BillingStandIn {
    private val owned = HashMap<String, MutableList<Purchase>>()

    /** Test hook: [purchase] is owned under [skuType], as if bought in Play (e.g. Purchase(json, signature)). */
    @JvmStatic @Synchronized
    fun addPurchase(skuType: String, purchase: Purchase) {
        owned.getOrPut(skuType) { mutableListOf() }.add(purchase)
    }

    /** Test hook: forgets every purchase added. */
    @JvmStatic @Synchronized
    fun clear() = owned.clear()

    @Synchronized internal fun purchases(skuType: String): List<Purchase> = owned[skuType].orEmpty().toList()

    @Synchronized internal fun history(skuType: String): List<PurchaseHistoryRecord> =
        purchases(skuType).map { PurchaseHistoryRecord(it.originalJson, it.signature) }

    /** Marks the purchase with this token acknowledged; ITEM_NOT_OWNED when none has it. */
    @Synchronized internal fun acknowledge(token: String): Int = replace(token) { list, i ->
        val p = list[i]
        list[i] = Purchase(JSONObject(p.originalJson).put("acknowledged", true).toString(), p.signature)
    }

    /** Removes the purchase with this token; ITEM_NOT_OWNED when none has it. */
    @Synchronized internal fun consume(token: String): Int = replace(token) { list, i -> list.removeAt(i) }

    private fun replace(token: String, change: (MutableList<Purchase>, Int) -> Unit): Int {
        for (list in owned.values) {
            val i = list.indexOfFirst { it.purchaseToken == token }
            if (i >= 0) return BillingClient.BillingResponseCode.OK.also { change(list, i) }
        }
        return BillingClient.BillingResponseCode.ITEM_NOT_OWNED
    }

    /** Plain details for [sku]: title from the id, $1.99, and a 3-month period for subscriptions. */
    internal fun skuDetails(sku: String, skuType: String): SkuDetails = SkuDetails(
        JSONObject()
            .put("productId", sku)
            .put("type", skuType)
            .put("title", sku.split('_', '.', '-').filter { it.isNotEmpty() }.joinToString(" ") { it.replaceFirstChar(Char::uppercase) })
            .put("price", "$1.99")
            .put("price_amount_micros", 1_990_000L)
            .put("price_currency_code", "USD")
            .put("introductoryPrice", "")
            .put("subscriptionPeriod", if (skuType == BillingClient.SkuType.SUBS) "P3M" else "")
            .toString()
    )
}
