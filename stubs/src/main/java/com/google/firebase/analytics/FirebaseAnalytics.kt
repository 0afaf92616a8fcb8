// Stand-in for Firebase Analytics (log only): events go to android.util.Log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

/**
 * Unlike the library's class, there is no getInstance, setUserId or setUserProperty here.
 */
class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "logEvent $name $params")
    }

    object Event {
        const val ADD_TO_CART = "add_to_cart"
        const val LOGIN = "login"
        const val SELECT_CONTENT = "select_content"
        const val SELECT_PROMOTION = "select_promotion"
        const val SHARE = "share"
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
        const val CURRENCY = "currency"
        const val ITEM_ID = "item_id"
        const val METHOD = "method"
        const val PROMOTION_ID = "promotion_id"
        const val QUANTITY = "quantity"
        const val VALUE = "value"
    }

    internal companion object {
        val instance = FirebaseAnalytics()
    }
}
