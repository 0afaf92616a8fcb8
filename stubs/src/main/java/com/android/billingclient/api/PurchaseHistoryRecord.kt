// Stand-in for Play Billing 4's PurchaseHistoryRecord: the JSON and signature of a past purchase.
package com.android.billingclient.api

class PurchaseHistoryRecord(val originalJson: String, val signature: String)
