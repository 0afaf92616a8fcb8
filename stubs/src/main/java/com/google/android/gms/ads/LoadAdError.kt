// Stand-in for AdMob's LoadAdError: why an ad did not load.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String) : AdError(code, message)
