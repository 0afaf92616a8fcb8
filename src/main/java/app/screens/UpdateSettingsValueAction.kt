package app.screens

import ru.mellerex.foodie.MainActivity

internal class UpdateSettingsValueAction(
    private val activity: MainActivity,
) : (Int) -> Unit {

    /**
     * Only lengthUnits changes; all other settings are copied from the current ones.
     */
    override operator fun invoke(value: Int) {
        activity.uiModel.updateSettings(
            activity.uiModel.profile.settings.copy(
                lengthUnits = value,
            )
        )
    }
}
