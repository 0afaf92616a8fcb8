package ru.mellerex.foodie

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.mellerex.foodie.data.HQScreen
import ru.mellerex.foodie.data.SettingsScreen
import ru.mellerex.foodie.data.TrackersScreen
import ru.mellerex.foodie.data.WeightTrackerScreen

/** Jobs 1-3: start, sign-in, the main scaffold. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun ImageComposeScene.tap(text: String) =
        click(nodes().firstOrNull { it.text() == text && SemanticsActions.OnClick in it.config } ?: onText(text))

    private fun ImageComposeScene.tapIcon(label: String) = click(nodes().first {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
    })

    @Test
    fun startsToTheWelcomePanelAndAGuestReachesTheDashboard() {
        val activity = startApp()
        val scene = activity.composeScene!!
        scene.onText("Welcome to Foodie.")
        scene.tap("Start")
        scene.tap("Continue as guest")
        assertTrue(activity.uiModel.firebaseUser!!.isAnonymous)
        assertTrue(activity.uiModel.currentScreen is HQScreen)
        scene.onText("Learn the keto diet step by step.")
    }

    @Test
    fun googleSignInReachesTheDashboardAndSignOutReturnsToTheWelcomePanel() {
        val activity = startApp()
        val scene = activity.composeScene!!
        scene.tap("Start")
        scene.tap("Sign in")
        val signIn = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        scene.idle()
        assertFalse(activity.uiModel.firebaseUser!!.isAnonymous)
        scene.tapIcon("Profile")
        scene.onText("Local User")
        val user = activity.firebaseAuth.currentUser!!
        scene.tap("Sign out")
        assertNull(activity.uiModel.firebaseUser)
        scene.onText("Welcome to Foodie.")
        user.delete() // the stand-in's account is not left for other tests to link to
    }

    @Test
    fun aCancelledGoogleSignInShowsTheCancelDialog() {
        val activity = startApp()
        val scene = activity.composeScene!!
        scene.tap("Start")
        scene.tap("Sign in")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        scene.idle()
        scene.onText("Sign-in was cancelled.")
        assertNull(activity.uiModel.firebaseUser)
    }

    @Test
    fun eachTabShowsItsContent() {
        val scene = startAsGuest().composeScene!!
        scene.tap("Measure")
        scene.onText("Body mass index Body mass index.")
        scene.tap("Trackers")
        scene.onText("Weight Track your weight.")
        scene.tap("Dashboard")
        scene.onText("Learn the keto diet step by step.")
    }

    @Test
    fun backPopsThenReturnsToTabZeroThenToastsThenFinishes() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tap("Trackers")
        scene.tap("Weight Track your weight.")
        assertTrue(activity.uiModel.currentScreen is WeightTrackerScreen)
        activity.onBackPressed()
        assertTrue(activity.uiModel.currentScreen is TrackersScreen)
        activity.onBackPressed()
        assertTrue(activity.uiModel.currentScreen is HQScreen)
        activity.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun overflowMenuSharesTheAppAndOpensSettings() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tapIcon("Details")
        scene.tap("Share")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        scene.tapIcon("Details")
        scene.tap("Settings")
        assertTrue(activity.uiModel.currentScreen is SettingsScreen)
        scene.onText("Water volume units Millilitres")
    }
}
