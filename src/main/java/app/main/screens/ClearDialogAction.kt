/*
 * Callback that closes the activity's current dialog by setting the uiModel dialog data to null.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity

class ClearDialogAction(
        private val activity: MainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.uiModel.setDialogData(
                null
        )
    }
}
