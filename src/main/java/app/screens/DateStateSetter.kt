/*
 * Forwards each Date it receives to setValue on the state object passed in.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import java.util.Date

internal class DateStateSetter(private val dateState: e0.t0_2<Date>) : Lambda<Unit>(1), Function1<Date, Unit> {
    override fun invoke(date: Date) {
        dateState.setValue(date)
    }
}
