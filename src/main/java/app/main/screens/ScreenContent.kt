package app.main.screens

import e0.g_2
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.ScreenData

/**
 * Delegates drawing to the screen data itself, passing the activity.
 */
class ScreenContent(
        private val activity: MainActivity
) : Function3<ScreenData, g_2, Int, Unit> {
    override fun invoke(
            data: ScreenData,
            composer: g_2,
            changed: Int
    ) {
        data.Draw(
                activity,
                composer,
                72
        )
    }
}
