package app.screens

import com.android.billingclient.api.SkuDetails

/**
 * Orders billing items by the value returned from b().
 */
private class SkuDetailsComparator<T>(
) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Both arguments are cast to SkuDetails, so any other element type throws
        // ClassCastException.
        return compareValues((first as SkuDetails).b(), (second as SkuDetails).b())
    }
}
