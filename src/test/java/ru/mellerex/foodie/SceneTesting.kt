package ru.mellerex.foodie

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.jetbrains.skia.EncodedImageFormat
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

fun ImageComposeScene.click(node: SemanticsNode) {
    val c: Offset = node.boundsInRoot.center
    sendPointerEvent(PointerEventType.Press, c)
    sendPointerEvent(PointerEventType.Release, c)
    frame().close()
}

fun ImageComposeScene.savePng(file: File): File {
    file.parentFile.mkdirs()
    repeat(60) { frame().close() } // let ripples / animations settle (~1 s of frames)
    frame().use { img -> file.writeBytes(img.encodeToData(EncodedImageFormat.PNG)!!.bytes) }
    return file
}
