package app.screens

import com.android.billingclient.api.SkuDetails

/**
 * Orders billing items by their price in micros.
 */
private class SkuDetailsComparator<T>(
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Both arguments are cast to SkuDetails, so any other element type throws
        // ClassCastException.
        return compareValues((first as SkuDetails).priceAmountMicros, (second as SkuDetails).priceAmountMicros)
    }
}
