// Stand-in for billing-ktx: the suspend forms of the BillingClient queries, answered at once from BillingStandIn.
package com.android.billingclient.api

class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class PurchaseHistoryResult(val billingResult: BillingResult, val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)

class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    PurchasesResult(status(), if (isReady) BillingStandIn.purchases(skuType) else emptyList())

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult =
    PurchaseHistoryResult(status(), if (isReady) BillingStandIn.history(skuType) else null)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    if (isReady) BillingResult(BillingStandIn.acknowledge(params.purchaseToken)) else status()

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    if (isReady) ConsumeResult(BillingResult(BillingStandIn.consume(params.purchaseToken)), params.purchaseToken)
    else ConsumeResult(status(), null)
