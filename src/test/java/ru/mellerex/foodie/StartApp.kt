package ru.mellerex.foodie

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start command (README): runs MainActivity under Robolectric, prints the texts on the screen and writes a PNG,
 * then does each step of -Dsteps (separated by ';': `tap:<text>`, `at:<x>,<y>` taps that point of the PNG as a finger
 * would (for icon buttons and the measure fields' overlays), `type:<text>` into the focused field, `back`),
 * printing and saving after each. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scene = activity.composeScene!!
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        fun show(index: Int, step: String) {
            scene.idle()
            val png = scene.savePng(File("target/start/%02d.png".format(index)))
            println("[$index] $step\n  texts: ${scene.texts()}\n  screen: ${png.path}")
        }
        show(0, "start")
        steps.forEachIndexed { i, step ->
            when {
                step.startsWith("tap:") -> scene.click(scene.onText(step.removePrefix("tap:")))
                step.startsWith("at:") -> step.removePrefix("at:").split(',').map { it.trim().toFloat() }.let { (x, y) ->
                    listOf(PointerEventType.Press, PointerEventType.Release).forEach { scene.sendPointerEvent(it, Offset(x, y)) }
                }
                step.startsWith("type:") -> scene.type(step.removePrefix("type:"))
                step == "back" -> activity.onBackPressed()
                else -> error("unknown step '$step' (tap:<text>, at:<x>,<y>, type:<text>, back)")
            }
            show(i + 1, step)
        }
    }
}
