/*
 * Callback that makes the given dialog current by storing its DialogData in the activity's
 * uiModel, replacing any value already there.
 */
package app.main.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.DialogData

class ShowDialogAction(
        private val activity: MainActivity,
        private val dialogData: DialogData
) : Function0<Unit> {
    override fun invoke() {
        activity.uiModel.dialogData = dialogData
    }
}
