/*
 * Compose screen for unit preferences and a data reset. A scrolling column holds a units header,
 * three single-choice pickers for length, mass and water volume, a system header and a reset
 * confirmation. Each picker starts at the index stored in the profile settings and sends the new
 * choice to its own action object. The reset first clears data through the model and then signs
 * out according to the current user.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chart.confirmDialog
import app.chart.renderSecondaryText
import app.chart.singleChoiceDialog
import app.main.screens.rememberVerticalScrollState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.ScreenData

@Composable
fun MainActivity.UnitsSettings(screenData: ScreenData) {

    Surface {
        Column(modifier = Modifier.fillMaxWidth()
            .verticalScroll(rememberVerticalScrollState(screenData))) {
            // Names the receiver activity so the nested lambdas, whose receivers are layout
            // scopes, can refer to it directly.
            val activity = this@UnitsSettings
            renderSecondaryText(
                activity.getString(R.string.settings_units_title),
                Modifier.padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 8.dp))

            // The stored lengthUnits value is used as an index into height_input_labels, so the
            // array order must match the stored values; UpdateSettingsValueAction receives the
            // choice.
            singleChoiceDialog(activity.resources
                .getStringArray(R.array.height_input_labels).toList(),
                initialSelectedIndex = activity.uiModel.profile.settings.lengthUnits,
                title = activity.getString(R.string.settings_units_length_title),
                icon = R.drawable.ic_twotone_straighten_24px,
                action = UpdateSettingsValueAction(activity))

            // Same index-to-label rule with weight_input_labels and massUnits, handled by
            // UpdateSettingsFirstAction.
            singleChoiceDialog(activity.resources
                .getStringArray(R.array.weight_input_labels).toList(),
                initialSelectedIndex = activity.uiModel.profile.settings.massUnits,
                title = activity.getString(R.string.settings_units_mass_title),
                icon = R.drawable.ic_twotone_change_history_24px,
                action = UpdateSettingsFirstAction(activity))

            // Same rule with water_volume_input_labels and waterUnits, handled by
            // UpdateSettingsThirdAction.
            singleChoiceDialog(activity.resources
                .getStringArray(R.array.water_volume_input_labels).toList(),
                initialSelectedIndex = activity.uiModel.profile.settings.waterUnits,
                title = activity.getString(R.string.settings_units_water_volume_title),
                icon = R.drawable.ic_twotone_local_drink_24px,
                action = UpdateSettingsThirdAction(activity))

            // The 24dp top padding, against 16dp for the first header, sets the system group
            // apart.
            renderSecondaryText(activity.getString(R.string.settings_system_title),
                Modifier.padding(horizontal = 16.dp)
                    .padding(top = 24.dp, bottom = 8.dp))

            // Runs only on confirmation: data is reset first, then the current Firebase user, if
            // any, chooses the sign-out path; with no user only the reset happens.
            confirmDialog(
                activity.getString(R.string.settings_system_reset_title),
                activity.getString(R.string.settings_system_reset_desc),
                description = activity.getString(R.string.settings_system_reset_message),
                icon = R.drawable.ic_twotone_delete_sweep_24px,
            action = {
                activity.uiModel.resetData()
                activity.uiModel.firebaseUser?.also {
                    // A guest is signed out of Firebase only; a Google account is also signed out of Google.
                    if (it.isAnonymous) {
                        activity.firebaseAuth.signOut()
                    } else {
                        // The Google account itself is kept.
                        activity.signOutGoogle(false)
                    }
                }
            })

            // Leaves 8dp below the reset item at the end of the scroll.
            Spacer(Modifier.height(8.dp))
        }
    }
}
