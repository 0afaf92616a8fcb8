package app.main.screens

import e0.g_2
import f.j_2
import r.o_2
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData

/**
 * Hosts the current screen so that a change of screen data redraws the content for the new screen.
 */
class ScreenHostContent(
        private val data: ScreenData,
        private val activity: MainActivity
) : Function2<g_2, Int, Unit> {
    override fun invoke(
            composer: g_2,
            changed: Int
    ) {
        // Skips redrawing when nothing relevant changed and the composer allows it.
        if (
                (changed and 0xb xor 2) == 0 &&
                composer.B()
        ) {
            composer.e()
        } else {
            o_2.a(
                    data,
                    null,
                    null,
                    j_2.i(
                            composer,
                            -819899944,
                            true,
                            ScreenContent(
                                    activity
                            )
                    ),
                    composer,
                    3080,
                    6
            )
        }
    }
}
