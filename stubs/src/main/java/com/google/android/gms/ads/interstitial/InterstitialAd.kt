// Stand-in for AdMob's InterstitialAd: no ad ever fills, so load reports no-fill (code 3) on the main Looper.
package com.google.android.gms.ads.interstitial

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            val noFill = LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad to show")
            Handler(Looper.getMainLooper()).post { loadCallback.onAdFailedToLoad(noFill) }
        }
    }
}
