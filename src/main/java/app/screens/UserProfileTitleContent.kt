/*
 * Another body that renders the user profile string exactly like the header and text variants:
 * same modifier, style field j and flag values. composer.e() runs in the skip branch.
 */
package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class UserProfileTitleContent(private val activity: MainActivity) : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
    override fun invoke(composer: e0.g_2, changed: Int) {
        // Skip when the changed flags and the composer allow it
        val result = changed and 0x0b xor 2
        // Same skip test as the other composer bodies. With changed = 2 and composer.B() returning
        // true, nothing is drawn.
        if (result != 0 || !composer.B()) {
            val s = activity.getString(R.string.user_profile_text)
            val m = f.g_2.u(p0.f_2.a_2.z, 0f, 0f, 0f, 24f, 7)
            c0.n5_2.c(
                s, m, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                composer.H(c0.q5_2.a_5).j,
                composer, 48, 64, 32764
            )
        } else {
            composer.e()
        }
    }
}
