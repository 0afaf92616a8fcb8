package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity

/**
 * Calls launch on the activity with true.
 */
internal class ActivityLaunchAction(private val activity: MainActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.launch(true)
    }
}
