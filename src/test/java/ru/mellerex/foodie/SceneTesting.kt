package ru.mellerex.foodie

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.os.Looper
import org.jetbrains.skia.EncodedImageFormat
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Test helpers over the ImageComposeScene that the setContent stand-in keeps on the activity. */
private var frameNanos = 0L

fun ImageComposeScene.frame() = render(frameNanos.also { frameNanos += 16_000_000L })

fun ImageComposeScene.nodes(): List<SemanticsNode> {
    val out = ArrayList<SemanticsNode>()
    fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
    semanticsOwners.forEach { walk(it.rootSemanticsNode) }
    return out
}

fun SemanticsNode.text(): String =
    config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: ""

fun ImageComposeScene.texts(): List<String> = nodes().map { it.text() }.filter { it.isNotEmpty() }

fun ImageComposeScene.onText(text: String): SemanticsNode {
    frame().close()
    return nodes().firstOrNull { it.text() == text }
        ?: throw AssertionError("no node with text '$text'; texts: ${texts()}")
}

/** Clicks a node: through its click action when it has one (it may be scrolled out of the frame), else by pointer. */
fun ImageComposeScene.click(node: SemanticsNode) {
    val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
    if (onClick != null) onClick() else {
        val c: Offset = node.boundsInRoot.center
        sendPointerEvent(PointerEventType.Press, c)
        sendPointerEvent(PointerEventType.Release, c)
    }
    idle()
}

/** Types into the focused text field (or the only one on the screen). */
fun ImageComposeScene.type(text: String) {
    val fields = nodes().filter { SemanticsActions.SetText in it.config }
    val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.singleOrNull()
        ?: throw AssertionError("no text field to type into; texts: ${texts()}")
    field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    idle()
}

/** Runs what is queued on the main Looper (Firestore/Auth callbacks, posted work), then renders a frame. */
fun ImageComposeScene.idle() {
    repeat(3) { shadowOf(Looper.getMainLooper()).idle(); frame().close() }
}

fun ImageComposeScene.savePng(file: File): File {
    file.parentFile.mkdirs()
    repeat(60) { frame().close() } // let ripples / animations settle (~1 s of frames)
    frame().use { img -> file.writeBytes(img.encodeToData(EncodedImageFormat.PNG)!!.bytes) }
    return file
}
