package app.screens

import com.android.billingclient.api.SkuDetails

/**
 * Same ordering as SkuDetailsComparator, by the price in micros.
 */
private class SkuDetailsComparatorAlt<T>(
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Both arguments must be SkuDetails or the cast throws.
        return compareValues((first as SkuDetails).priceAmountMicros, (second as SkuDetails).priceAmountMicros)
    }
}
