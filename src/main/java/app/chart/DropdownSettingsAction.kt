package app.chart

import androidx.compose.runtime.MutableState
import ru.mellerex.foodie.data.MeasureDialogData
import ru.mellerex.foodie.data.UiModel

/**
 * Writes the chosen entry index into the unit settings, chosen by dialog type, then hides the
 * dropdown.
 */
class DropdownSettingsAction(
    val newValue: Int,
    val uiModel: UiModel,
    val measureData: MeasureDialogData,
    val visible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val settings = uiModel.profile.settings
        val dataType = measureData.type

        // Mass and weight dialogs set the mass units; girths, height and skinfold set the length
        // units.
        when (dataType) {
            "DialogMassSet", "DialogWeightSet" -> {
                val newSettings = settings.copy(massUnits = newValue)
                uiModel.updateSettings(newSettings)
                visible.setValue(false)
            }
            "DialogGirthsSet", "DialogHeightSet", "DialogSkinfoldSet" -> {
                val newSettings = settings.copy(lengthUnits = newValue)
                uiModel.updateSettings(newSettings)
                visible.setValue(false)
            }
            else -> {
                // Unknown dialog types resubmit the unchanged settings, so the dropdown still
                // closes with no unit changed.
                uiModel.updateSettings(settings)
                visible.setValue(false)
            }
        }
    }

}
