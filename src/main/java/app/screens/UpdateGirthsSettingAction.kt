/*
 * Turns a boolean toggle into a settings update: the girths tracker sets are copied with activity
 * set to that value and passed to updateGirthsSettings.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

class UpdateGirthsSettingAction(
    private val sets: GirthsTrackerSets,
    private val activity: MainActivity
) :
    Function1<Boolean, Unit> {

  override fun invoke(value: Boolean) {
    updateGirthsSettings(activity,
        sets.copy(
            activity = value
        )
    )
  }
}
