package ru.mellerex.foodie

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.toSize
import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.jetbrains.skia.EncodedImageFormat
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInstrumentation
import com.android.billingclient.api.BillingStandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.io.File

/** Test helpers over the ImageComposeScene that the setContent stand-in keeps on the activity. */
private var frameNanos = 0L

/**
 * Each frame advances the shared clock by 16 ms (about 60 fps) after the main Looper runs. Callers
 * must close the returned image.
 */
fun ImageComposeScene.frame() = shadowOf(Looper.getMainLooper()).idle().let { render(frameNanos.also { frameNanos += 16_000_000L }) }

fun ImageComposeScene.nodes(): List<SemanticsNode> {
    val out = ArrayList<SemanticsNode>()
    // Depth-first, parents before children; onText and openField take the first match and tapIcon
    // and press the last, so they rely on this order.
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    // There is one owner per window: the content first, then dialogs and popups.
    semanticsOwners.forEach { walk(it.rootSemanticsNode) }
    return out
}

/**
 * A merged node's texts are joined by spaces, e.g. "Eggs (12)" and "Eggs item 3." give "Eggs (12)
 * Eggs item 3.".
 */
fun SemanticsNode.text(): String =
    config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: ""

fun ImageComposeScene.texts(): List<String> = nodes().map { it.text() }.filter { it.isNotEmpty() }

fun ImageComposeScene.onText(text: String): SemanticsNode {
    // Renders first so a change from the last action is in the tree.
    frame().close()
    return nodes().firstOrNull { it.text() == text }
        ?: throw AssertionError("no node with text '$text'; texts: ${texts()}")
}

/** Finds a node by its content description (an icon), or fails listing all descriptions. */
fun ImageComposeScene.onIcon(description: String): SemanticsNode {
    frame().close()
    val described = nodes().filter { SemanticsProperties.ContentDescription in it.config }
    // ContentDescription is a list; `in` matches one whole description.
    return described.firstOrNull { description in it.config[SemanticsProperties.ContentDescription] }
        ?: throw AssertionError("no node described '$description'; descriptions: ${described.map { it.config[SemanticsProperties.ContentDescription] }}")
}

/** Idles until [done] (the model's work on Dispatchers.Default/IO lands on the main Looper), or fails after about 5 s. */
fun ImageComposeScene.idleUntil(done: () -> Boolean) {
    // 250 rounds with a 20 ms sleep each, about 5 s plus the time idle() takes.
    repeat(250) { idle(); if (done()) return; Thread.sleep(20) }
    throw AssertionError("not done; texts: ${texts()}")
}

/** Taps the node with that text, a clickable one first (a title may carry the same text as its button), else a
 * clickable one whose text holds it (a card, its icon and status in the same text). */
fun ImageComposeScene.tap(text: String) {
    frame().close()
    val clickable = nodes().filter { SemanticsActions.OnClick in it.config }
    // Order: a clickable with the exact text, any node with it, a clickable whose text contains
    // it, else onText fails listing the texts.
    click(clickable.firstOrNull { it.text() == text } ?: nodes().firstOrNull { it.text() == text } ?: clickable.firstOrNull { text in it.text() } ?: onText(text))
}

/** Clicks a node: through its click action when it has one (it may be scrolled out of the frame), else by pointer. */
fun ImageComposeScene.click(node: SemanticsNode) {
    val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
    if (onClick != null) onClick() else {
        val c: Offset = node.boundsInRoot.center
        sendPointerEvent(PointerEventType.Press, c)
        sendPointerEvent(PointerEventType.Release, c)
    }
    // Runs what the click queued and renders, so the next lookup sees the result.
    idle()
}

/** Taps where the node is, as a finger would: the top-most clickable node over its centre gets the click (e.g. the
 * overlay that opens a measure editor's dialog over its field), through its action, so it works when scrolled away. */
fun ImageComposeScene.press(node: SemanticsNode) {
    fun SemanticsNode.area() = Rect(positionInRoot, size.toSize()) // unclipped, unlike boundsInRoot
    val centre = node.area().center
    // The last clickable over the centre in tree order is taken as the top-most.
    click(nodes().last { SemanticsActions.OnClick in it.config && it.area().contains(centre) })
}

/** Types into the focused text field (or the only one on the screen, or the only one in an open dialog). */
fun ImageComposeScene.type(text: String) {
    val fields = nodes().filter { SemanticsActions.SetText in it.config }
    // Owners after the first are dialogs or popups; the last one is on top. This is null when none
    // is open.
    val dialog = semanticsOwners.drop(1).lastOrNull()?.rootSemanticsNode?.id
    // Tries the focused field, then the only field, then the only field whose root is the top
    // dialog.
    val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.singleOrNull()
        ?: fields.singleOrNull { generateSequence(it) { n -> n.parent }.last().id == dialog }
        ?: throw AssertionError("no text field to type into; texts: ${texts()}")
    // SetText replaces the field's whole text; it does not append.
    field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    idle()
}

/** Runs what is queued on the main Looper (Firestore/Auth callbacks, posted work), then renders a frame. */
fun ImageComposeScene.idle() {
    // Three rounds, since a callback may post more work and a recomposition may queue more still.
    repeat(3) { shadowOf(Looper.getMainLooper()).idle(); frame().close() }
}

fun ImageComposeScene.savePng(file: File): File {
    file.parentFile.mkdirs()
    repeat(60) { frame().close() } // let ripples / animations settle (~1 s of frames)
    frame().use { img -> file.writeBytes(img.encodeToData(EncodedImageFormat.PNG)!!.bytes) }
    return file
}

private var started: ActivityController<MainActivity>? = null

/** A fresh store, nobody signed in and no purchases, then MainActivity started under Robolectric (the one a test
 * started before is destroyed first, which closes its scene). */
fun startApp(): MainActivity {
    runCatching { started?.pause()?.stop()?.destroy() } // it may be gone with a test that failed
    // Each test starts from an empty local store.
    FirebaseFirestore.getInstance().clearPersistence()
    FirebaseAuth.getInstance().signOut()
    BillingStandIn.clear()
    // Runs what the sign-out and clearing queued before the new activity starts.
    shadowOf(Looper.getMainLooper()).idle()
    started = Robolectric.buildActivity(MainActivity::class.java).setup()
    return started!!.get().also { it.composeScene!!.idle() }
}

/** [startApp], then through the welcome panel as a guest to the dashboard. */
fun startAsGuest(): MainActivity = startApp().also {
    val scene = it.composeScene!!
    scene.click(scene.onText("Start"))
    scene.click(scene.onText("Continue as guest"))
}

/** Answers the activity the app started for a result, as the host would (this activity pauses while it runs and resumes
 * after the result): [resultCode] with [data] (by default the started Intent itself, which the Google sign-in stand-in
 * fills with its answer). False when none is waiting. */
fun Activity.answerStarted(resultCode: Int = Activity.RESULT_OK, data: (Intent) -> Intent? = { it }): Boolean {
    // When nothing waits, the activity's lifecycle is left untouched.
    val started = shadowOf(this).nextStartedActivityForResult ?: return false
    // The activity is paused around the result and resumed after it, as when another activity
    // covers it.
    ShadowInstrumentation.getInstrumentation().callActivityOnPause(this)
    shadowOf(this).receiveResult(started.intent, resultCode, data(started.intent))
    ShadowInstrumentation.getInstrumentation().callActivityOnResume(this)
    return true
}
