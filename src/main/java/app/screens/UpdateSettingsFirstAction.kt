package app.screens

import ru.mellerex.foodie.MainActivity

internal class UpdateSettingsFirstAction(
    private val activity: MainActivity,
) : (Int) -> Unit {

    /**
     * Only massUnits changes; all other settings are copied from the current ones.
     */
    override operator fun invoke(value: Int) {
        activity.uiModel.updateSettings(
            activity.uiModel.profile.settings.copy(
                massUnits = value,
            )
        )
    }
}
