package app.screens

import ru.mellerex.foodie.MainActivity

internal class UpdateSettingsThirdAction(
    private val activity: MainActivity,
) : (Int) -> Unit {

    /**
     * Only waterUnits changes; all other settings are copied from the current ones.
     */
    override operator fun invoke(value: Int) {
        activity.uiModel.updateSettings(
            activity.uiModel.profile.settings.copy(
                waterUnits = value,
            )
        )
    }
}
