package ru.mellerex.foodie

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.ImageComposeScene
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.gms.common.api.Status
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Premium (billing stand-in) and the Google account, through the overflow menu and the profile screen. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Opens Premium from the overflow menu and waits, for about 5 s at most, until the Buy button
     * is drawn.
     */
    private fun openPremium(activity: MainActivity): ImageComposeScene = activity.composeScene!!.apply {
        click(onIcon("Details"))
        click(onText("Premium"))
        idleUntil { "Buy" in texts() }
    }

    @Test
    fun premiumScreenListsProductsAndBuyingLeavesTheAppUnpaid() {
        val activity = startAsGuest()
        val scene = openPremium(activity)
        // billingProducts holds the in-app and the subscription lists, and joined with in-app
        // first they give the three product ids in this order.
        val (inApp, subs) = activity.uiModel.billingProducts
        assertEquals(listOf("premium_version", "premium_forever", "premium_quarter"), (inApp + subs).map { it.sku })
        assertEquals(2, scene.texts().count { it == "$1.99" })
        scene.click(scene.onText("Buy"))
        assertTrue(activity.purchaseInProgress)
        assertFalse(activity.uiModel.hasPremium)
        scene.onText("Buy")
    }

    @Test
    fun addedPurchaseIsAcknowledgedAndTurnsPremiumOnOnRefresh() {
        val activity = startAsGuest()
        val scene = openPremium(activity)
        BillingStandIn.addPurchase("inapp", Purchase(
            """{"productId":"premium_forever","purchaseToken":"t1","orderId":"GPA.1","purchaseTime":1700000000000,"acknowledged":false}""", "s"))
        scene.idleUntil { "Refresh Premium" in scene.texts() } // the products arrive from Dispatchers.IO
        scene.click(scene.onText("Refresh Premium"))
        // The first click opens the refresh dialog, and the second confirms it.
        scene.click(scene.onText("Refresh"))
        scene.idleUntil { "Refreshed" in scene.texts() }
        assertTrue(activity.uiModel.hasPremium)
        scene.onText("You have Premium forever.")
        // Acknowledgement can come after Premium is shown, so the test polls the in-app purchases
        // until the only one is acknowledged.
        scene.idleUntil { runBlocking { activity.billingClient.queryPurchasesAsync("inapp") }.purchasesList.single().isAcknowledged }
    }

    @Test
    fun googleLinkThenSignOutReturnsToTheWelcomePanel() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        val guestUid = activity.firebaseAuth.currentUser!!.uid
        scene.click(scene.onIcon("Profile"))
        scene.click(scene.onText("Sign in with Google"))
        assertTrue(activity.answerStarted())
        scene.idle()
        scene.onText("Local User")
        // The guest account is linked to Google rather than replaced: the uid stays the same, and
        // the user is no longer anonymous.
        assertEquals(guestUid, activity.firebaseAuth.currentUser!!.uid)
        val user = activity.firebaseAuth.currentUser!!
        assertFalse(user.isAnonymous)
        scene.click(scene.onText("Sign out"))
        scene.onText("Welcome")
        user.delete() // the stand-in's Google account is not left linked for other tests
    }

    @Test
    fun cancelledSignInShowsTheCancelDialogAndAFailedOneTheErrorDialog() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.click(scene.onIcon("Profile"))
        scene.click(scene.onText("Sign in with Google"))
        // A cancelled result with no data brings up the cancel dialog.
        activity.answerStarted(Activity.RESULT_CANCELED) { null }
        scene.onText("Sign-in cancelled")
        scene.click(scene.onText("Close"))
        scene.click(scene.onText("Sign in with Google"))
        activity.answerStarted { Intent().putExtra("googleSignInStatus", Status(7)) } // network error
        scene.onText("Sign-in error")
        // Neither the cancelled attempt nor the failed one linked the guest account.
        assertTrue(activity.firebaseAuth.currentUser!!.isAnonymous)
    }
}
