/*
 * Holds one purchase record, with timestamp typed as Firebase Timestamp under the alias DateValue.
 */
package ru.mellerex.foodie.data

import com.google.firebase.Timestamp as DateValue

/**
 * Every field is nullable and defaults to null, so PurchaseData() builds an empty record.
 */
data class PurchaseData(
        val sku: String? = null,
        val orderId: String? = null,
        val timestamp: DateValue? = null,
        val autoRenewing: Boolean? = null,
        val token: String? = null,
        val signature: String? = null
)
