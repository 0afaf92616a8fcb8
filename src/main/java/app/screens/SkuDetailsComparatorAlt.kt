package app.screens

import com.android.billingclient.api.SkuDetails

/**
 * Same ordering as SkuDetailsComparator, by the value from b().
 */
private class SkuDetailsComparatorAlt<T>(
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Both arguments must be SkuDetails or the cast throws.
        return compareValues((first as SkuDetails).b(), (second as SkuDetails).b())
    }
}
