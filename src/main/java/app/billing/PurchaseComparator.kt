/*
 * Orders purchases by purchaseTime ascending; any non-Purchase element throws ClassCastException
 * on compare.
 */
package app.billing

import com.android.billingclient.api.Purchase

class PurchaseComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Purchase).purchaseTime, (o2 as Purchase).purchaseTime);
    }
}
