// Stand-in for Play Billing 4's BillingResult: a response code and debug message.
package com.android.billingclient.api

class BillingResult internal constructor(val responseCode: Int, val debugMessage: String = "")
