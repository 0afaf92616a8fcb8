package ru.mellerex.foodie

import android.app.Activity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventType
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start command (README): runs MainActivity under Robolectric, prints the texts on the screen and writes a PNG,
 * then does each step of -Dsteps (separated by ';': `tap:<text>`, `press:<text>` (the top-most clickable over that text,
 * as a finger would), `icon:<description>`, `at:<x>,<y>` (that point of the PNG, as a finger would), `type:<text>`
 * into the focused field, `back`), printing and saving after each. `tap` takes a clickable node with that text first, then one whose text holds it (a card).
 * As the host, it answers an activity started for a result (the Google sign-in stand-in's Intent carries its answer)
 * while MainActivity is paused, and prints other started activities, a toast shown and the activity finishing. Not a
 * test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun run() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val scene = activity.composeScene!!
        // Steps split on ';', are trimmed, and blanks are dropped. Without -Dsteps only the start
        // screen is shown.
        val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        var toasts = 0
        fun show(index: Int, step: String) {
            // This is read before the for-result check, and each read consumes its entry.
            val started = shadowOf(activity).nextStartedActivity // one started for a result is listed here too
            val forResult = shadowOf(activity).nextStartedActivityForResult?.also {
                // The answer's data is the started Intent itself, as answerStarted does by
                // default.
                controller.pause(); shadowOf(activity).receiveResult(it.intent, Activity.RESULT_OK, it.intent); controller.resume()
            }
            scene.idle()
            // Files are numbered with two digits, e.g. step 3 writes target/start/03.png.
            val png = scene.savePng(File("target/start/%02d.png".format(index)))
            var note = if (started == null) "" else "\n  ${if (forResult != null) "answered" else "started"}: $started"
            // Comparing with the last count reports only toasts shown since the previous step.
            if (ShadowToast.shownToastCount() > toasts) note += "\n  toast: ${ShadowToast.getTextOfLatestToast()}"
            toasts = ShadowToast.shownToastCount()
            if (activity.isFinishing) note += "\n  finished"
            println("[$index] $step$note\n  texts: ${scene.texts()}\n  screen: ${png.path}")
        }
        show(0, "start")
        steps.forEachIndexed { i, step ->
            when {
                step.startsWith("tap:") -> scene.tap(step.removePrefix("tap:"))
                step.startsWith("press:") -> scene.press(scene.onText(step.removePrefix("press:")))
                step.startsWith("icon:") -> scene.click(scene.onIcon(step.removePrefix("icon:")))
                // (x, y) needs at least two numbers or it throws; any more are ignored. The point
                // is in the PNG's pixels.
                step.startsWith("at:") -> step.removePrefix("at:").split(',').map { it.trim().toFloat() }.let { (x, y) ->
                    listOf(PointerEventType.Press, PointerEventType.Release).forEach { scene.sendPointerEvent(it, Offset(x, y)) }
                }
                step.startsWith("type:") -> scene.type(step.removePrefix("type:"))
                step == "back" -> activity.onBackPressed()
                else -> error("unknown step '$step' (tap:<text>, press:<text>, icon:<description>, at:<x>,<y>, type:<text>, back)")
            }
            show(i + 1, step)
        }
    }
}
