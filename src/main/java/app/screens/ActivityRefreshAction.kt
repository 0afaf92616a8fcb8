/*
 * Invokes the activity's refresh method each time this no-argument callback runs.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity

internal class ActivityRefreshAction(private val activity: MainActivity) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        activity.refresh()
    }
}
