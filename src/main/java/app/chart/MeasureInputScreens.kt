/*
 * Builds the Compose inputs of a body-measurement form, mostly as extension composables on
 * MainActivity, plus a few generic rows. Most measure editors read uiModel.profile and turn the
 * chosen value into a display string. They then build a MeasureDialogData whose callback writes
 * the edited field back through uiModel.updateMeasures, and pass both to
 * showInfoCard(MeasureDialogArgs), which emits the input followed by a caption. The date and time
 * fields open platform pickers whose listeners write into the activity's shared calendar, so a
 * date pick and a later time pick combine into one Date. The dropdown, checkbox and switch rows
 * keep remembered state and report each choice through a callback.
 */
package app.chart

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Checkbox
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import app.action.ProfileSummaryFormatter
import app.action.formatWeight
import app.action.toIndexFromCode
import app.action.toSignFromCode
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.MeasureDialogData

/**
 * Shows the abdomen skinfold as a dialog-backed field with a caption. The default "g" is a marker
 * meaning read measures.foldAbdomen from the profile. Any other argument, null included, is shown
 * and edited as given, so editAbdomenFold(null) shows null rather than the stored fold. With
 * enabled false, the dialog result reaches only onValueChange and the profile keeps its old fold.
 */
@Composable fun MainActivity.editAbdomenFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldAbdomen else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    // The same string serves as the field hint and the dialog title below.
    val info = getString(R.string.calc_abdomen_hint)
    // The lambda reads uiModel.profile.measures when the dialog returns, not the profile captured
    // during composition. Changes to other measures made in the meantime are kept, and only
    // foldAbdomen is replaced.
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_abdomen_hint),
        description = getString(R.string.calc_abdomen_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldAbdomen = input))
        // This runs whether enabled is true or false. When both happen, it comes after the profile
        // update.
        onValueChange?.invoke(input)
    }
    // create resolves the caption string here, during composition, using this activity as the
    // context.
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_abdomen_mess))
}

/**
 * Same flow as editAbdomenFold for measures.foldAxilla: "g" reads the stored fold, a
 * DialogSkinfoldSet dialog edits it, and a disabled editor only reports the input.
 */
@Composable fun MainActivity.editAxillaFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldAxilla else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_axilla_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_axilla_hint),
        description = getString(R.string.calc_axilla_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldAxilla = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_axilla_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldBiceps and the biceps hint and caption
 * strings.
 */
@Composable fun MainActivity.editBicepsFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldBiceps else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_biceps_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_biceps_hint),
        description = getString(R.string.calc_biceps_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldBiceps = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_biceps_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldCalf. Only the "g" marker reads the stored
 * value.
 */
@Composable fun MainActivity.editCalfFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldCalf else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_calf_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_calf_hint),
        description = getString(R.string.calc_calf_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldCalf = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_calf_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldChest and a DialogSkinfoldSet dialog.
 */
@Composable fun MainActivity.editChestFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldChest else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_chest_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_chest_hint),
        description = getString(R.string.calc_chest_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldChest = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_chest_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldLowerback. With enabled false the profile is
 * left untouched.
 */
@Composable fun MainActivity.editLowerbackFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldLowerback else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_lowerback_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_lowerback_hint),
        description = getString(R.string.calc_lowerback_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldLowerback = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_lowerback_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldSubscapular and the subscapular strings.
 */
@Composable fun MainActivity.editSubscapularFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldSubscapular else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_subscapular_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_subscapular_hint),
        description = getString(R.string.calc_subscapular_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldSubscapular = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_subscapular_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldSuprailiac. onValueChange is optional and
 * skipped when null.
 */
@Composable fun MainActivity.editSuprailiacFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldSuprailiac else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_suprailiac_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_suprailiac_hint),
        description = getString(R.string.calc_suprailiac_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldSuprailiac = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_suprailiac_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldThigh and a DialogSkinfoldSet dialog.
 */
@Composable fun MainActivity.editThighFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldThigh else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_thigh_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_thigh_hint),
        description = getString(R.string.calc_thigh_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldThigh = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_thigh_mess))
}

/**
 * Same flow as editAbdomenFold, bound to measures.foldTriceps and the triceps hint and caption.
 */
@Composable fun MainActivity.editTricepsFold(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.foldTriceps else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_triceps_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogSkinfoldSet",
        title = getString(R.string.calc_triceps_hint),
        description = getString(R.string.calc_triceps_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(foldTriceps = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_triceps_mess))
}

/**
 * -1000 marks that the caller passed nothing, so the stored gender is used. Any other value goes
 * through toIndexFromCode and must map to a valid index into sex_input_labels, because
 * showDropdownMenu indexes the array directly.
 */
@Composable fun MainActivity.editSex(value: Int = -1000, enabled: Boolean = true, onValueChange: ((Int) -> Unit)? = null) {
    val profile = uiModel.profile
    // The -1000 check comes before conversion, so both a stored gender and a passed value are
    // treated as codes, never as menu positions.
    val param = (if (value == -1000) profile.measures.gender else value).toIndexFromCode()
    val options = resources.getStringArray(R.array.sex_input_labels)
    // The selected index is converted back with toSignFromCode before it is stored. The
    // profile and onValueChange receive the converted value, not the menu position.
    showDropdownMenu(param, options) { index ->
        val resulet = index.toSignFromCode()
        // With enabled false the stored gender stays unchanged, but onValueChange still receives
        // the converted value.
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(gender = resulet))
        onValueChange?.invoke(resulet)
    }
}

/**
 * Same "g" and enabled rules as editAbdomenFold, writing measures.height through a DialogHeightSet
 * dialog.
 */
@Composable fun MainActivity.editHeight(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.height else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_height_hint)
    // The height dialog gets no title or description. The explanatory text appears only in the
    // info card below.
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogHeightSet"
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(height = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_height_mess))
}

/**
 * Shows the stored resting heart rate. It takes no arguments and has no enabled switch, so every
 * dialog result is written to measures.restRate.
 */
@Composable fun MainActivity.editRestRate() {
    val profile = uiModel.profile
    val resultRate = profile.measures.restRate
    val result = if (resultRate != null) {
        // The rate picks the plural form and is also formatted into it, so 1 and 72 can get
        // different bpm_plurals forms. A null rate shows an empty string.
        resources.getQuantityString(R.plurals.bpm_plurals, resultRate.toInt(), resultRate.toInt()) ?: ""
    } else {
        ""
    }
    val info = getString(R.string.calc_heart_rate_rest_hint)
    // The text result is parsed with BigDecimal and cut by toInt, so "72.6" is stored as 72 and a
    // null result clears the rate. Text that BigDecimal cannot parse throws NumberFormatException.
    val dialog = MeasureDialogData(
        value = profile.measures.restRate?.toString(),
        type = "DialogHeartRateSet"
    ) { input ->
        uiModel.updateMeasures(uiModel.profile.measures.copy(restRate = input?.let { BigDecimal(it).toInt() }))
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_heart_rate_rest_mess))
}

/**
 * Mirrors editRestRate for measures.thrRate, with the same plural display, parsing and truncation,
 * and its own hint and caption strings.
 */
@Composable fun MainActivity.editThrRate() {
    val profile = uiModel.profile
    val resultRate = profile.measures.thrRate
    val result = if (resultRate != null) {
        resources.getQuantityString(R.plurals.bpm_plurals, resultRate.toInt(), resultRate.toInt()) ?: ""
    } else {
        ""
    }
    val info = getString(R.string.calc_heart_rate_thr_hint)
    val dialog = MeasureDialogData(
        value = profile.measures.thrRate?.toString(),
        type = "DialogHeartRateSet"
    ) { input ->
        uiModel.updateMeasures(uiModel.profile.measures.copy(thrRate = input?.let { BigDecimal(it).toInt() }))
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_heart_rate_thr_mess))
}

/**
 * Same "g" and enabled rules as editAbdomenFold, writing measures.weight through a DialogWeightSet
 * dialog.
 */
@Composable fun MainActivity.editWeight(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.weight else value
    // Weight is formatted with the profile's mass units through formatWeight, not with
    // ProfileSummaryFormatter as the other measures are.
    val result = formatWeight(this, profile.settings.massUnits, param, null)
    val info = getString(R.string.calc_weight_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogWeightSet"
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(weight = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_weight_mess))
}

/**
 * Here -1000 is the marker for reading measures.age. Because value is Int?, an explicit null shows
 * an empty string instead of the stored age. With enabled false, only onValueChange gets the
 * parsed age.
 */
@Composable fun MainActivity.editAge(value: Int? = -1000, enabled: Boolean = true, onValueChange: ((Int?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == -1000) profile.measures.age else value
    val result = if (param != null) {
        // param is both the plural quantity and the formatted number, so ages 1 and 30 may take
        // different years_plurals forms.
        resources.getQuantityString(R.plurals.years_plurals, param, param) ?: ""
    } else {
        ""
    }
    val info = getString(R.string.calc_age_hint)
    // The age goes to the dialog as text and comes back as text. BigDecimal with toInt turns
    // "30.9" into 30, and an out-of-range value keeps only its low 32 bits, so "3000000000"
    // becomes -1294967296. The same Int? goes to the profile and to onValueChange.
    val dialog = MeasureDialogData(
        value = param?.toString(),
        type = "DialogAgeSet"
    ) { input ->
        val resulet = input?.let { BigDecimal(it).toInt() }
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(age = resulet))
        onValueChange?.invoke(resulet)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_age_mess))
}

/**
 * Same "g" and enabled rules as editAbdomenFold for measures.circAbdomen, using a DialogGirthsSet
 * dialog. Its title is the field hint and its description is the same text as the caption under
 * the field.
 */
@Composable fun MainActivity.editAbdomenCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circAbdomen else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_abdomen_circ_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_abdomen_circ_hint),
        description = getString(R.string.calc_abdomen_circ_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circAbdomen = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_abdomen_circ_mess))
}

/**
 * Girth editor for measures.circAnkle, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editAnkleCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circAnkle else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_ankle_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_ankle_hint),
        description = getString(R.string.calc_ankle_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circAnkle = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_ankle_mess))
}

/**
 * Girth editor for measures.circButtocks. "g" reads the stored value, and any other argument is
 * shown as given.
 */
@Composable fun MainActivity.editButtocksCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circButtocks else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_buttocks_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_buttocks_hint),
        description = getString(R.string.calc_buttocks_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circButtocks = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_buttocks_mess))
}

/**
 * Girth editor for measures.circChestBottom, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editChestBottomCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circChestBottom else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_chest_bottom_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_chest_bottom_hint),
        description = getString(R.string.calc_chest_bottom_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circChestBottom = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_chest_bottom_mess))
}

/**
 * Girth editor for measures.circChestMax. With enabled false only onValueChange sees the input.
 */
@Composable fun MainActivity.editChestMaxCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circChestMax else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_chest_max_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_chest_max_hint),
        description = getString(R.string.calc_chest_max_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circChestMax = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_chest_max_mess))
}

/**
 * Girth editor for measures.circChestTop, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editChestTopCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circChestTop else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_chest_top_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_chest_top_hint),
        description = getString(R.string.calc_chest_top_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circChestTop = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_chest_top_mess))
}

/**
 * Girth editor for measures.circForearmMax, using the forearm max hint and caption strings.
 */
@Composable fun MainActivity.editForearmMaxCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circForearmMax else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_forearm_max_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_forearm_max_hint),
        description = getString(R.string.calc_forearm_max_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circForearmMax = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_forearm_max_mess))
}

/**
 * Girth editor for measures.circHipBottom, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editHipBottomCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circHipBottom else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_hip_bottom_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_hip_bottom_hint),
        description = getString(R.string.calc_hip_bottom_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circHipBottom = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_hip_bottom_mess))
}

/**
 * Girth editor for measures.circHipMiddle. The dialog callback rereads the current profile before
 * copying.
 */
@Composable fun MainActivity.editHipMiddleCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circHipMiddle else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_hip_middle_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_hip_middle_hint),
        description = getString(R.string.calc_hip_middle_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circHipMiddle = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_hip_middle_mess))
}

/**
 * Girth editor for measures.circHipTop, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editHipTopCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circHipTop else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_hip_top_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_hip_top_hint),
        description = getString(R.string.calc_hip_top_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circHipTop = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_hip_top_mess))
}

/**
 * Girth editor for measures.circKnee, using the knee hint as the dialog title.
 */
@Composable fun MainActivity.editKneeCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circKnee else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_knee_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_knee_hint),
        description = getString(R.string.calc_knee_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circKnee = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_knee_mess))
}

/**
 * Girth editor for measures.circNeck, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editNeckCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circNeck else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_neck_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_neck_hint),
        description = getString(R.string.calc_neck_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circNeck = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_neck_mess))
}

/**
 * Girth editor for measures.circShin. Only the "g" marker reads the stored value.
 */
@Composable fun MainActivity.editShinCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circShin else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_shin_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_shin_hint),
        description = getString(R.string.calc_shin_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circShin = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_shin_mess))
}

/**
 * Girth editor for measures.circShoulderMax, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editShoulderMaxCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circShoulderMax else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_shoulder_max_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_shoulder_max_hint),
        description = getString(R.string.calc_shoulder_max_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circShoulderMax = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_shoulder_max_mess))
}

/**
 * Girth editor for measures.circShoulderTop, using the shoulder top hint and caption.
 */
@Composable fun MainActivity.editShoulderTopCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circShoulderTop else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_shoulder_top_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_shoulder_top_hint),
        description = getString(R.string.calc_shoulder_top_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circShoulderTop = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_shoulder_top_mess))
}

/**
 * Girth editor for measures.circWaist, built like editAbdomenCircumference.
 */
@Composable fun MainActivity.editWaistCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circWaist else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_waist_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_waist_hint),
        description = getString(R.string.calc_waist_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circWaist = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_waist_mess))
}

/**
 * Girth editor for measures.circWrist. A disabled editor still reports the input through
 * onValueChange.
 */
@Composable fun MainActivity.editWristCircumference(value: String? = "g", enabled: Boolean = true, onValueChange: ((String?) -> Unit)? = null) {
    val profile = uiModel.profile
    val param = if (value == "g") profile.measures.circWrist else value
    val result = ProfileSummaryFormatter.format(profile, this, param)
    val info = getString(R.string.calc_wrist_hint)
    val dialog = MeasureDialogData(
        value = param,
        type = "DialogGirthsSet",
        title = getString(R.string.calc_wrist_hint),
        description = getString(R.string.calc_wrist_mess)
    ) { input ->
        if (enabled) uiModel.updateMeasures(uiModel.profile.measures.copy(circWrist = input))
        onValueChange?.invoke(input)
    }
    showInfoCard(MeasureDialogArgs.create(result, info, dialog, this, R.string.calc_wrist_mess))
}

/**
 * Shows value as two read-only fields, date and time, each opening a platform picker. The pickers
 * start from the activity's calendar, not from value, so the fields and the pickers show the same
 * moment only while calendar holds it.
 */
@Composable fun MainActivity.showDateAndTimeFields(value: Date, onValueChange: (Date) -> Unit) {
    // The shown text comes from value alone, through the activity's dateFormat and timeFormat.
    val dataS = dateFormat.format(value)
    val timeS = timeFormat.format(value)
    // Each tap builds a new listener and dialog. The picker's maxDate is the current moment, so
    // days after today cannot be chosen. The chosen day is written into calendar, whose hour and
    // minute stay as they were.
    val editData = {
        val listener = DateListener(onValueChange, this)
        val dateDialog = DatePickerDialog(
            this,
            R.style.PickerTheme,
            listener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dateDialog.datePicker.maxDate = Date().time
        dateDialog.show()
    }
    // The time picker changes only hour and minute. Its 24-hour mode follows the device setting
    // read from the application context.
    val editTime = {
        val listener = TimeListener(onValueChange, this)
        val timeDialog = TimePickerDialog(
            this,
            R.style.PickerTheme,
            listener,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            DateFormat.is24HourFormat(applicationContext)
        )
        timeDialog.show()
    }
    // The two fields split the width evenly on either side of the 16dp spacer.
    Row(Modifier.fillMaxWidth()) {
        Box(Modifier.weight(0.5f)) {
            // onValueChange is empty, so typing cannot change the text. It changes only when the
            // caller recomposes with a new value.
            TextField(
                value = dataS,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                label = { Text(getString(R.string.calc_date_hint)) },
                trailingIcon = { Icon(painterResource(R.drawable.ic_baseline_arrow_drop_down_24px), null) }
            )
            // Transparent overlay catches taps so the read-only field opens the picker
            Box(Modifier.matchParentSize().background(colorResource(R.color.fake)).clickable(onClick = editData))
        }
        Spacer(Modifier.width(16.dp))
        Box(Modifier.weight(0.5f)) {
            TextField(
                value = timeS,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                label = { Text(getString(R.string.calc_time_hint)) },
                trailingIcon = { Icon(painterResource(R.drawable.ic_baseline_arrow_drop_down_24px), null) }
            )
            // Same overlay as on the date field, opening the time picker instead.
            Box(Modifier.matchParentSize().background(colorResource(R.color.fake)).clickable(onClick = editTime))
        }
    }
}

/**
 * remember is keyed on checked, so a new checked from the caller resets the local state, while
 * taps in between flip it locally.
 */
@Composable fun showCheckableRow(text: String, checked: Boolean = false, labelRes: Int? = null, @DrawableRes iconRes: Int? = null, @DrawableRes tintRes: Int? = null, onAction: (Boolean) -> Unit) {
    var isChecked by remember(checked) { mutableStateOf(checked) }
    // The row marks the state itself; labelRes becomes its description line.
    renderCheckableRow(text, isChecked, labelRes?.let { stringResource(it) }) {
        // The flip comes first, so onAction gets the new value. A row that starts unchecked
        // reports true on its first tap.
        isChecked = !isChecked
        onAction(isChecked)
    }
}

/**
 * A free-text comment field with its caption below. width becomes the caption's bottom padding in
 * dp through showInfoCard.
 */
@Composable fun showCommentField(value: String, width: Float = 16f, onAction: (() -> Unit)? = null, onValueChange: (String) -> Unit) {
    // The focus manager is read during composition, because the keyboard action runs later,
    // outside composable scope.
    val focusManager = LocalFocusManager.current
    // The text is controlled by the caller: each keystroke goes to onValueChange, and the field
    // shows only what comes back as value. On Done, focus is cleared without force and then
    // onAction runs, if one is given.
    TextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(stringResource(R.string.calc_comment_hint)) },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {
            focusManager.clearFocus(false)
            onAction?.invoke()
        })
    )
    showInfoCard(stringResource(R.string.calc_comment_mess), width)
}

// What an editor hands to showInfoCard: the shown value, its hint, the measure dialog and the caption text
class MeasureDialogArgs(val value: String, val hint: String, val dialog: MeasureDialogData, val message: String) {
    companion object {
        /**
         * The caption is looked up with context.getString at call time. Only the resolved string
         * is kept, not the resource id.
         */
        fun create(value: String, hint: String, dialog: MeasureDialogData, context: Context, messageId: Int) =
            MeasureDialogArgs(value, hint, dialog, context.getString(messageId))
    }
}

// The editor's field, which opens the measure dialog, with its caption below
@Composable fun showInfoCard(args: MeasureDialogArgs) {
    // The input and its caption are emitted in this order, so the caption follows the field in the
    // enclosing layout.
    measureInput(args.value, args.hint, args.dialog)
    showInfoCard(args.message)
}

// The picked day (or time) is set into the activity's calendar, whose time is then handed on
class DateListener(private val onValueChange: (Date) -> Unit, private val activity: MainActivity) : DatePickerDialog.OnDateSetListener {
    /**
     * month is zero-based in both DatePicker and Calendar, so it passes through unchanged. set
     * with three fields keeps the calendar's time of day, which is how an earlier time pick
     * survives a later date pick.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.calendar.set(year, month, dayOfMonth)
        // calendar.time returns a new Date, so the value handed on does not change with later
        // edits of calendar.
        onValueChange(activity.calendar.time)
    }
}

/**
 * Writes the picked time into the same shared calendar as DateListener.
 */
class TimeListener(private val onValueChange: (Date) -> Unit, private val activity: MainActivity) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Only HOUR_OF_DAY and MINUTE change. The day from an earlier date pick is kept, so
        // picking 14:05 yields that day at 14:05, with the old seconds and milliseconds left in
        // place.
        activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        activity.calendar.set(Calendar.MINUTE, minute)
        onValueChange(activity.calendar.time)
    }
}

/**
 * Draws value as caption-style text with 16dp side padding and 2dp above. elevationDp is used only
 * as the bottom padding, in dp: the default 16 leaves 16dp below.
 */
@Composable fun showInfoCard(value: String, elevationDp: Float = 16f) {
    // Medium content alpha dims the caption relative to the surrounding content color.
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
        Text(
            value,
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 2.dp, bottom = elevationDp.dp),
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * value is the index of the option shown first and must lie in 0 until options.size, because
 * options[selected] is read directly; an empty array throws. remember has no key, so a later value
 * from the caller is ignored while this composable stays in the composition.
 */
@Composable fun showDropdownMenu(value: Int, options: Array<String>, onAction: (Int) -> Unit) {
    var selected by remember { mutableStateOf(value) }
    var expanded by remember { mutableStateOf(false) }
    // The bottom padding is outside clickable, so the 12dp gap below is not tappable. The
    // horizontal and vertical padding after clickable lies inside the tap area.
    Row(
        Modifier.padding(bottom = 12.dp)
            .fillMaxWidth()
            .clickable { expanded = true }
            .padding(horizontal = 12.dp, vertical = 4.dp)
    ) {
        Spacer(Modifier.width(4.dp))
        Text(
            options[selected],
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.body1
        )
        Spacer(Modifier.weight(1f))
        Icon(
            painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
            stringResource(R.string.details_label)
        )
        // Declared inside the row, the menu is anchored to it. The -12dp x offset equals the row's
        // 12dp horizontal inner padding.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            offset = DpOffset((-12).dp, 0.dp)
        ) {
            // A pick sets the shown index, closes the menu and then reports the index. Indices
            // follow the order of options.
            options.forEachIndexed { index, option ->
                DropdownMenuItem(onClick = {
                    selected = index
                    expanded = false
                    onAction(index)
                }) {
                    Text(option)
                }
            }
        }
    }
}

/**
 * A checkbox row whose full width toggles it. Unlike showCheckableRow, remember has no key here,
 * so later changes of checked from the caller are not shown.
 */
@Composable fun showSwitchRow(text: String, checked: Boolean = false, onAction: (Boolean) -> Unit) {
    // The 20dp bottom padding sits outside the clickable row, so the gap below it does not toggle.
    Box(Modifier.fillMaxWidth().padding(bottom = 20.dp)) {
        var isChecked by remember { mutableStateOf(checked) }
        Row(
            Modifier.fillMaxWidth()
                .clickable {
                    isChecked = !isChecked
                    onAction(isChecked)
                }
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // onCheckedChange ignores the value it gets and flips isChecked, as a row tap does, so
            // both paths report the new state through onAction.
            Checkbox(checked = isChecked, onCheckedChange = {
                isChecked = !isChecked
                onAction(isChecked)
            })
            Spacer(Modifier.width(16.dp))
            Text(text, Modifier.weight(1f))
        }
    }
}
