/*
 * Hands back-press events from the BackCallback base to the given MainActivity, which holds the ad
 * logic.
 */
package ru.mellerex.foodie

import callbacks.BackCallback

/** Оба события перезагружают межстраничное объявление */
class BackPressCallback(@JvmField val activity: MainActivity) : BackCallback() {
    override fun onBackPressed() {
        activity.reloadInterstitialAd()
    }

    /**
     * Mirrors onBackPressed, so the outcome is the same whichever back path the base class calls.
     */
    override fun onBackPressedCompat() {
        activity.reloadInterstitialAd()
    }
}
