// Stand-in for AdMob's LoadAdError: why an ad did not load.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
