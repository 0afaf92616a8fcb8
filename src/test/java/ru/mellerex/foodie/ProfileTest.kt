/*
 * Robolectric UI tests for the profile's body-data editors, unit settings, data reset, share and
 * help screens. Each test starts as a guest and drives the scene through two local helpers. One
 * taps a top-bar icon by its content description. The other opens a measure field's dialog through
 * the clickable overlay that covers it. Results are checked on screen, in the model's profile, in
 * the user's Firestore document and actions read from the cache, or in the Intents the activity
 * started.
 */
package ru.mellerex.foodie

import android.content.Intent
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.Measures
import ru.mellerex.foodie.data.MeasuresParams
import ru.mellerex.foodie.data.Profile

/** Jobs 18–20: profile editors, settings, help/about, share and the store page. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    // the top bar's icon buttons have only a content description (they come last in the tree)
    private fun ImageComposeScene.tapIcon(description: String) {
        // Renders a frame first so that the semantics tree matches the screen, and the description
        // only has to contain the given text.
        frame().close()
        click(nodes().last { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true })
    }

    // a measure field opens its dialog through the overlay that covers it
    private fun ImageComposeScene.openField(label: String) = onText(label).let { field ->
        click(nodes().first { it.text().isEmpty() && it.boundsInRoot == field.boundsInRoot && SemanticsActions.OnClick in it.config })
    }

    @Test
    fun bodyDataFromTheEditorIsKeptInTheProfile() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tapIcon("Profile")
        // The card's title and its status form one text, and "No data" shows that no body data is
        // stored yet.
        scene.click(scene.onText("General No data"))
        scene.openField("Weight")
        scene.click(scene.onText("kg"))
        scene.type("80")
        scene.click(scene.onText("Apply"))
        // Going back leaves the editor, and the profile card now sums up the new weight.
        activity.onBackPressed()
        scene.onText("General weight: 80 kg")
        var stored: String? = null
        // The listener runs from the main Looper, so stored is set only during idle() below, and
        // it stays null if the read never succeeds.
        FirebaseFirestore.getInstance().collection("users").document(activity.uiModel.firebaseUser!!.uid).get(Source.CACHE)
            .addOnSuccessListener { stored = it.toObject(Profile::class.java)!!.measures.weight }
        scene.idle()
        // The 80 kg typed in is kept as a string in grams: 80 × 1000 = 80000.0.
        assertEquals("80000.0", stored)
    }

    @Test
    fun massUnitFromSettingsChangesTheWeightShown() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        // The weight is set directly on the model, in grams, without going through the editor.
        activity.uiModel.updateMeasures(activity.uiModel.profile.measures.copy(weight = "80000"))
        scene.tapIcon("Details")
        scene.click(scene.onText("Settings"))
        scene.click(scene.onText("Mass units Kilograms"))
        scene.click(scene.onText("Pounds"))
        scene.onText("Mass units Pounds")
        activity.onBackPressed()
        scene.tapIcon("Profile")
        // 80000 g in pounds is 80000 / 453.592 ≈ 176.37, which shows to one decimal as 176.4 lb.
        scene.onText("General weight: 176.4 lb")
    }

    @Test
    fun resetDataSaysWhatItResets() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        activity.uiModel.updateMeasures(activity.uiModel.profile.measures.copy(weight = "80000"))
        // A weight entry in the action history, used to show what the reset leaves in place.
        activity.uiModel.addAction(Action(type = "tracker_weight", typeGroup = "tracker", params = MeasuresParams(Measures(weight = "80000"))))
        val user = FirebaseFirestore.getInstance().collection("users").document(activity.uiModel.firebaseUser!!.uid)
        scene.tapIcon("Details")
        scene.click(scene.onText("Settings"))
        scene.tap("Reset data Reset your profile and settings.")
        scene.onText("Reset your profile, body data and settings and sign out? This cannot be undone.")
        scene.tap("Apply")
        // weight starts at "?" and entries at 0, so the final assert can tell a cleared weight
        // from a read that never ran.
        var weight: String? = "?"
        var entries = 0
        user.get(Source.CACHE).addOnSuccessListener { weight = it.toObject(Profile::class.java)!!.measures.weight }
        user.collection("actions").get(Source.CACHE).addOnSuccessListener { entries = it.documents.size }
        scene.idle()
        // After the reset, the profile has no weight, but the one action entry is still there.
        assertEquals(null to 1, weight to entries)
    }

    @Test
    fun measureDialogUnitMenuSavesTheUnit() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tapIcon("Profile")
        scene.click(scene.onText("General No data"))
        scene.openField("Height")
        scene.click(scene.onText("Centimetres"))
        // Choosing Feet and inches saves lengthUnits as 1 straight away, without Apply being
        // pressed.
        scene.click(scene.onText("Feet and inches"))
        assertEquals(1, activity.uiModel.profile.settings.lengthUnits)
        scene.onText("in") // the dialog now takes feet and inches
    }

    @Test
    fun shareSendsTheShareText() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tapIcon("Details")
        scene.click(scene.onText("Share"))
        // Share starts a chooser, and the send Intent is the one wrapped in the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(activity.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun helpShowsAboutWithTheStoreLink() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tapIcon("Details")
        scene.click(scene.onText("Help"))
        scene.onText(activity.getString(R.string.about_app_text))
        scene.click(scene.onText("About the app"))
        // "About the app" opens the store page with a market: URI in an ACTION_VIEW Intent.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=ru.mellerex.foodie", store.dataString)
    }
}
