// Stand-in for AdMob's FullScreenContentCallback.
package com.google.android.gms.ads

/**
 * Lacks the library's onAdClicked and onAdImpression callbacks.
 */
abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdShowedFullScreenContent() {}
}
