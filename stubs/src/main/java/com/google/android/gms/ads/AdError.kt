// Stand-in for AdMob's AdError: code, message and domain of an ad failure.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)
