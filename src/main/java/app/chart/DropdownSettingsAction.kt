package app.chart

import e0.t0_2
import ru.mellerex.foodie.data.MeasureDialogData
import ru.mellerex.foodie.data.UiModel

/**
 * Writes the chosen entry index into decimal-place settings, chosen by dialog type, then hides the
 * dropdown.
 */
class DropdownSettingsAction(
    val newValue: Int,
    val uiModel: UiModel,
    val measureData: MeasureDialogData,
    val visible: t0_2<Boolean>
) : () -> Unit {
    override fun invoke() {
        val settings = uiModel.profile.settings
        val dataType = measureData.type

        // Mass and weight dialogs set weight precision; girths, height and skinfold set measure
        // precision.
        when (dataType) {
            "DialogMassSet", "DialogWeightSet" -> {
                val newSettings = settings.copy(weightDecimalPlaces = newValue)
                uiModel.updateSettings(newSettings)
                visible.setValue(false)
            }
            "DialogGirthsSet", "DialogHeightSet", "DialogSkinfoldSet" -> {
                val newSettings = settings.copy(measureDecimalPlaces = newValue)
                uiModel.updateSettings(newSettings)
                visible.setValue(false)
            }
            else -> {
                // Unknown dialog types resubmit the unchanged settings, so the dropdown still
                // closes with no precision changed.
                uiModel.updateSettings(settings)
                visible.setValue(false)
            }
        }
    }

}
