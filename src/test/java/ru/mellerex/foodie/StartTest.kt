package ru.mellerex.foodie

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.mellerex.foodie.data.HQScreen
import ru.mellerex.foodie.data.TrackersScreen
import ru.mellerex.foodie.data.WeightTrackerScreen

/** Jobs 1-3: start, sign-in, the main scaffold. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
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
        activity.answerStarted()
        scene.idle()
        assertFalse(activity.uiModel.firebaseUser!!.isAnonymous)
        scene.click(scene.onIcon("Profile"))
        scene.onText("Local User")
        val user = activity.firebaseAuth.currentUser!!
        scene.tap("Sign out")
        assertNull(activity.uiModel.firebaseUser)
        scene.onText("Welcome to Foodie.")
        user.delete() // the stand-in's account is not left for other tests to link to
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
}
