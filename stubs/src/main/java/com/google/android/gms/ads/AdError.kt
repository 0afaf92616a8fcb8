// Stand-in for AdMob's AdError: code and message of an ad failure.
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String)
