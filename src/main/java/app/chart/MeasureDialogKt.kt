/*
 * Shows a dialog for entering one measurement or profile number and reports it as a decimal
 * string. It picks the fields from the dialog type and the profile's unit settings, joins the
 * typed parts into one BigDecimal, clamps it to a per-type range and passes it to the data's
 * action callback. measureDialog builds the title and buttons and hands its field layout to
 * showDialog as content. Each composition of that content rewrites a local value, and
 * applyMeasureValue reports whatever was written last. measureInput is a read-only field that
 * opens measureDialog, while buildDecimal and splitDecimal convert between the fields' whole and
 * fraction strings and BigDecimal.
 */
package app.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.DialogData
import ru.mellerex.foodie.data.MeasureDialogData
import ru.mellerex.foodie.data.Settings
import ru.mellerex.foodie.data.getUiModel
import ru.mellerex.foodie.data.UiModel
import app.main.screens.layoutParams
import app.action.cmPart
import app.action.feetPart
import app.action.fromCmMm
import app.action.fromFeetInches
import app.action.fromKgGram
import app.action.fromStonesPounds
import app.action.gramPart
import app.action.inchesPart
import app.action.isPositive
import app.action.kgPart
import app.action.mmPart
import app.action.poundsPart
import app.action.stonesPart
import app.action.toPounds
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.min

/**
 * data.type selects the title, the unit picker and the input fields. Done reports the current
 * value and closes; cancel closes without calling data.action; clean reports null and then closes.
 * Every non-null report is BigDecimal.toString of the clamped value. Types without a field branch
 * below get only the title, the message and the buttons.
 */
@Composable
fun measureDialog(
    data: MeasureDialogData,
    closeAction: () -> Unit
) {
    // The profile settings read at both unit checks come from this model, so the unit shown in the
    // picker and the fields shown below always agree.
    val uiModel: UiModel = getUiModel()

    // This is a plain local, not Compose state. The content block below overwrites it from the
    // text fields each time it composes, and applyMeasureValue reads it only when a button or the
    // last field's IME action fires.
    var value: BigDecimal? = null

    // Hands the entered value over (null when it is not valid) and closes the dialog
    fun applyMeasureValue() {
        // A value that is not positive is passed on as null, the same as clearing; the clamps below
        // run before this, so a clamped value is what gets reported.
        data.action(value.takeIf { it.isPositive() }?.toString())
        // The value is delivered before the dialog is closed.
        closeAction.invoke()
    }

    // An explicit data.title wins and suppresses the built-in message. Otherwise the type picks
    // both strings; only weight and height have a default message, and an unknown type gets an
    // empty title and message.
    val (title, message) = when {
        data.title != null -> data.title to ""
        else -> when (data.type) {
            "DialogMassSet" -> stringResource(R.string.mass_dialog_title) to ""
            "DialogWeightSet" -> stringResource(R.string.weight_dialog_title) to stringResource(R.string.weight_dialog_message)
            "DialogHeartRateSet" -> stringResource(R.string.user_profile_label_heart_rate) to ""
            "DialogAgeSet" -> stringResource(R.string.calc_age_hint) to ""
            "DialogHeightSet" -> stringResource(R.string.height_dialog_title) to stringResource(R.string.height_dialog_message)
            "DialogPercentSet" -> stringResource(R.string.tracking_weight_ext_mode_percent) to ""
            else -> "" to ""
        }
    }
    // A description from the data replaces the built-in message. A blank result is turned into
    // null when passed to DialogData, so no message line is requested; for example, an empty
    // description hides the weight message.
    val desc = data.description ?: message

    val acceptLabel = stringResource(R.string.apply_label)
    val cleanLabel = stringResource(R.string.clean_label)
    // The extra button calls data.action with null before closing, which is how a stored value is
    // cleared. Cancel and dismissal only close the dialog.
    showDialog(
        data = DialogData(
            title = title,
            message = desc.ifBlank { null },
            doneLabel = acceptLabel,
            doneAction = { applyMeasureValue() },
            cancelAction = { closeAction() },
            extLabel = cleanLabel,
            extAction = {
                data.action(null)
                closeAction()
            }
        ),
        contentAction = {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp)
            ) {
                // The unit picker is shown only for these types; heart rate, age and percent have
                // fixed units and go straight to their fields.
                if (data.type in arrayOf(
                        "DialogWeightSet", "DialogMassSet", "DialogWaterSet",
                        "DialogHeightSet", "DialogGirthsSet", "DialogSkinfoldSet"
                    )
                ) {
                    // Choosing a unit saves it into the settings and closes the menu; the shown
                    // unit always comes from the profile.
                    val expandedState = remember { mutableStateOf(false) }
                    var expanded by expandedState
                    // The label arrays are indexed directly by the integer unit codes from
                    // settings, so a code outside the array bounds throws when the label is looked
                    // up. Mass and weight share one array; the girth, height and skinfold types
                    // use the height array.
                    val labels = stringArrayResource(
                        when (data.type) {
                            "DialogMassSet", "DialogWeightSet" -> R.array.weight_input_labels
                            "DialogWaterSet" -> R.array.water_volume_input_labels
                            else -> R.array.height_input_labels
                        }
                    )
                    Box(
                        modifier = Modifier.fillMaxWidth().padding(top = 32.dp, bottom = 16.dp),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // Tapping the unit label or the arrow opens the menu; the same flag is
                        // cleared by onDismissRequest or by the item action.
                        Row(modifier = Modifier.clickable { expanded = true }) {
                            val settings: Settings = uiModel.profile.settings
                            // The unit code comes from massUnits for mass and weight and from
                            // lengthUnits for the length types. Any other type in the picker list,
                            // such as water, shows an empty label.
                            Text(
                                when (data.type) {
                                    "DialogMassSet", "DialogWeightSet" -> labels[settings.massUnits]
                                    "DialogGirthsSet", "DialogHeightSet", "DialogSkinfoldSet" -> labels[settings.lengthUnits]
                                    else -> ""
                                }
                            )
                            Spacer(Modifier.width(8.dp))
                            Icon(
                                painterResource(R.drawable.ic_baseline_arrow_drop_down_24px),
                                contentDescription = stringResource(R.string.details_label)
                            )
                            // The -16 dp horizontal offset shifts the menu left of the row's
                            // start.
                            DropdownMenu(
                                expanded = expanded,
                                onDismissRequest = { expanded = false },
                                offset = DpOffset((-16).dp, 0.dp)
                            ) {
                                // The item action receives the MutableState object rather than the
                                // delegated Boolean, so it shares the same open flag that this row
                                // reads. The item's position in labels is passed as its unit code.
                                labels.forEachIndexed { index, label ->
                                    DropdownMenuItem(onClick = DropdownSettingsAction(index, uiModel, data, expandedState)) {
                                        Text(label)
                                    }
                                }
                            }
                        }
                    }
                }
                // The settings are read on every composition. If the unit code changes and this
                // recomposes, a different branch below runs, and its remembered fields start fresh
                // from data.value instead of keeping the old branch's text.
                val settings: Settings = uiModel.profile.settings
                when (data.type) {
                    "DialogMassSet", "DialogWeightSet" -> {
                        // Code 1 selects stones and pounds and code 2 selects pounds. Every other
                        // code, unknown ones included, falls through to kilograms and grams.
                        when (settings.massUnits) {
                            // stones and pounds
                            1 -> {
                                // A missing stored value is treated as zero, so the parts below
                                // start from zero and isPositive decides whether the field shows
                                // anything.
                                val decimal = data.value?.let { BigDecimal(it) } ?: BigDecimal(0.0)
                                // remember has no key, so the stones text is taken from data.value
                                // only the first time this branch composes; after that the typed
                                // text is the only source. A zero or non-positive part shows as an
                                // empty field rather than "0".
                                var stones by remember {
                                    mutableStateOf(TextFieldValue(stonesPart(decimal).takeIf { it.isPositive() }?.toString() ?: ""))
                                }
                                // The pounds remainder is split at the decimal point into whole
                                // and tenths fields. For example, a remainder printed as "5.5"
                                // gives "5" and "5", and "10.0" gives "10" and "" because
                                // splitDecimal trims trailing zeros.
                                val (pounds, poundsFraction) =
                                    splitDecimal(poundsPart(decimal, 1).takeIf { it.isPositive() }?.toString() ?: "")
                                var poundsValue by remember { mutableStateOf(TextFieldValue(pounds)) }
                                var poundsFractionValue by remember { mutableStateOf(TextFieldValue(poundsFraction)) }
                                // Empty fields count as zero through buildDecimal. For example,
                                // stones "12", pounds "3" and fraction "5" pass 12.0 and 3.5 to
                                // fromStonesPounds.
                                value = fromStonesPounds(
                                    buildDecimal(stones.text, ""),
                                    buildDecimal(poundsValue.text, poundsFractionValue.text)
                                )
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    // The focus chain goes from stones to pounds to the fraction.
                                    // Each onFocus callback requests the next field, and the last
                                    // field's callback calls applyMeasureValue, so finishing the
                                    // last field submits and closes the dialog.
                                    val poundsFocus = remember { FocusRequester() }
                                    val fractionFocus = remember { FocusRequester() }
                                    renderDigitsTextField(
                                        value = stones,
                                        placeholder = stringResource(R.string.weight_stone_label),
                                        imeAction = ImeAction.Next,
                                        onFocus = { poundsFocus.requestFocus() },
                                        onValueChange = { stones = it }
                                    )
                                    Spacer(Modifier.width(24.dp))
                                    renderDigitsTextField(
                                        value = poundsValue,
                                        placeholder = stringResource(R.string.weight_pound_label),
                                        imeAction = ImeAction.Next,
                                        onFocus = { fractionFocus.requestFocus() },
                                        focusRequester = poundsFocus,
                                        onValueChange = { poundsValue = it }
                                    )
                                    Text(
                                        stringResource(R.string.decimal_delimiter),
                                        Modifier.padding(horizontal = 8.dp),
                                        style = MaterialTheme.typography.h5
                                    )
                                    // With a single character the fraction field holds one digit,
                                    // so pounds are entered to a tenth.
                                    renderDigitsTextField(
                                        value = poundsFractionValue,
                                        maxLength = 1,
                                        width = 56.dp,
                                        onFocus = { applyMeasureValue() },
                                        focusRequester = fractionFocus,
                                        onValueChange = { poundsFractionValue = it }
                                    )
                                }
                            }
                            // pounds
                            2 -> {
                                // This branch keeps the stored value nullable and substitutes zero
                                // only for the pounds conversion. A missing or non-positive result
                                // leaves both fields empty.
                                val decimal = data.value?.let { BigDecimal(it) }
                                val (pounds, poundsFraction) = splitDecimal(
                                    toPounds(decimal ?: BigDecimal(0.0), 0, 2).takeIf { it.isPositive() }?.toString() ?: ""
                                )
                                var poundsValue by remember { mutableStateOf(TextFieldValue(pounds)) }
                                var poundsFractionValue by remember { mutableStateOf(TextFieldValue(poundsFraction)) }
                                // Stones are fixed at zero, so the whole weight comes from the
                                // pounds and tenths fields. For example, "150" and "2" pass 150.2
                                // as pounds.
                                value = fromStonesPounds(0, buildDecimal(poundsValue.text, poundsFractionValue.text))
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    val fractionFocus = remember { FocusRequester() }
                                    // Three characters allow up to 999 whole pounds in this field,
                                    // wider than in the stones-and-pounds layout.
                                    renderDigitsTextField(
                                        value = poundsValue,
                                        maxLength = 3,
                                        width = 80.dp,
                                        placeholder = stringResource(R.string.weight_pound_us_label),
                                        imeAction = ImeAction.Next,
                                        onFocus = { fractionFocus.requestFocus() },
                                        onValueChange = { poundsValue = it }
                                    )
                                    Text(
                                        stringResource(R.string.decimal_delimiter),
                                        Modifier.padding(horizontal = 8.dp),
                                        style = MaterialTheme.typography.h5
                                    )
                                    renderDigitsTextField(
                                        value = poundsFractionValue,
                                        maxLength = 1,
                                        width = 56.dp,
                                        onFocus = { applyMeasureValue() },
                                        focusRequester = fractionFocus,
                                        onValueChange = { poundsFractionValue = it }
                                    )
                                }
                            }
                            // kilograms and grams
                            else -> {
                                // The stored value is split into a whole-kilogram part and a gram
                                // part by kgPart and gramPart. Each part shows empty when it is
                                // not positive.
                                val decimal = data.value?.let { BigDecimal(it) } ?: BigDecimal(0.0)
                                var kilograms by remember {
                                    mutableStateOf(TextFieldValue(kgPart(decimal).takeIf { it.isPositive() }?.toString() ?: ""))
                                }
                                var grams by remember {
                                    mutableStateOf(TextFieldValue(gramPart(decimal).takeIf { it.isPositive() }?.toString() ?: ""))
                                }
                                // Both fields are whole numbers joined with an empty fraction. For
                                // example, "70" and "500" pass 70.0 and 500.0 to fromKgGram.
                                value = fromKgGram(buildDecimal(kilograms.text, ""), buildDecimal(grams.text, ""))
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = Alignment.Bottom
                                ) {
                                    val gramsFocus = remember { FocusRequester() }
                                    renderDigitsTextField(
                                        value = kilograms,
                                        maxLength = 3,
                                        width = 80.dp,
                                        placeholder = stringResource(R.string.weight_kg_label),
                                        imeAction = ImeAction.Next,
                                        onFocus = { gramsFocus.requestFocus() },
                                        onValueChange = { kilograms = it }
                                    )
                                    Spacer(Modifier.width(16.dp))
                                    renderDigitsTextField(
                                        value = grams,
                                        maxLength = 3,
                                        width = 80.dp,
                                        placeholder = stringResource(R.string.weight_gram_label),
                                        onFocus = { applyMeasureValue() },
                                        focusRequester = gramsFocus,
                                        onValueChange = { grams = it }
                                    )
                                }
                            }
                        }
                        Spacer(Modifier.height(24.dp))
                        // Every mass branch shares this upper bound whatever the unit, and there
                        // is no lower bound here. A larger result is reported as 300000, while
                        // zero still becomes null through the isPositive check in
                        // applyMeasureValue.
                        value = value?.coerceAtMost(BigDecimal(300000.0))
                    }
                    "DialogHeartRateSet", "DialogAgeSet" -> {
                        // Only the whole part of the stored value is shown. For example, "72.0"
                        // shows as "72", and a stored "0" or null shows an empty field.
                        var number by remember { mutableStateOf(TextFieldValue(splitDecimal(data.value).first)) }
                        // Because an empty field builds 0.0, the clamp turns it into the lower
                        // bound. An empty age field therefore reports 6, and an empty heart-rate
                        // field reports 30, instead of null; likewise 150 as an age becomes 120.
                        var decimal = buildDecimal(number.text, "")
                        when (data.type) {
                            "DialogAgeSet" -> decimal = decimal.coerceIn(BigDecimal(6.0), BigDecimal(120.0))
                            "DialogHeartRateSet" -> decimal = decimal.coerceIn(BigDecimal(30.0), BigDecimal(300.0))
                        }
                        value = decimal
                        Box(
                            modifier = Modifier.fillMaxWidth().padding(top = 48.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Within this branch data.type is always one of the two handled types.
                            // The null pair only matters for other types, and in that case a 16 dp
                            // spacer replaces the legend.
                            val (label, legend) = when (data.type) {
                                "DialogAgeSet" -> stringResource(R.string.calc_age_label) to stringResource(R.string.calc_age_legend)
                                "DialogHeartRateSet" -> stringResource(R.string.calc_hr_label) to stringResource(R.string.calc_hr_legend)
                                else -> null to null
                            }
                            Column {
                                renderDigitsTextField(
                                    value = number,
                                    maxLength = 3,
                                    width = 144.dp,
                                    placeholder = label,
                                    onFocus = { applyMeasureValue() },
                                    onValueChange = { number = it }
                                )
                                if (legend != null) {
                                    legendText(legend)
                                } else {
                                    Spacer(Modifier.height(16.dp))
                                }
                            }
                        }
                    }
                    "DialogGirthsSet", "DialogHeightSet", "DialogSkinfoldSet" -> {
                        // Code 1 selects feet and inches; every other length code uses centimetres
                        // and millimetres.
                        if (settings.lengthUnits == 1) {
                            // feet and inches
                            val decimal = data.value?.let { BigDecimal(it) } ?: BigDecimal(0.0)
                            // Unlike the other units, these parts are not filtered by isPositive.
                            // A zero still shows empty because splitDecimal maps a whole part of
                            // "0" to "" and trims zero fractions.
                            var feet by remember {
                                mutableStateOf(TextFieldValue(splitDecimal(feetPart(decimal).toString()).first))
                            }
                            // The inches remainder is split into whole and tenths fields the same
                            // way as pounds. For example, "7.5" gives "7" and "5".
                            val (inches, inchesFraction) = splitDecimal(inchesPart(decimal, 1).toString())
                            var inchesValue by remember { mutableStateOf(TextFieldValue(inches)) }
                            var inchesFractionValue by remember { mutableStateOf(TextFieldValue(inchesFraction)) }
                            // The inches whole and tenths fields are joined first. For example,
                            // feet "5", inches "7" and fraction "5" pass 5.0 and 7.5 to
                            // fromFeetInches.
                            value = fromFeetInches(
                                buildDecimal(feet.text, ""),
                                buildDecimal(inchesValue.text, inchesFractionValue.text)
                            )
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                val inchesFocus = remember { FocusRequester() }
                                val fractionFocus = remember { FocusRequester() }
                                // Skinfolds hide the feet field, so focus starts at inches. The
                                // feet state still holds the text it was first given and still
                                // feeds the value above.
                                if (data.type != "DialogSkinfoldSet") {
                                    renderDigitsTextField(
                                        value = feet,
                                        placeholder = stringResource(R.string.height_foots_label),
                                        imeAction = ImeAction.Next,
                                        onFocus = { inchesFocus.requestFocus() },
                                        onValueChange = { feet = it }
                                    )
                                    Spacer(Modifier.width(24.dp))
                                }
                                renderDigitsTextField(
                                    value = inchesValue,
                                    placeholder = stringResource(R.string.height_inches_label),
                                    imeAction = ImeAction.Next,
                                    onFocus = { fractionFocus.requestFocus() },
                                    focusRequester = inchesFocus,
                                    onValueChange = { inchesValue = it }
                                )
                                Text(
                                    stringResource(R.string.decimal_delimiter),
                                    Modifier.padding(horizontal = 8.dp),
                                    style = MaterialTheme.typography.h5
                                )
                                renderDigitsTextField(
                                    value = inchesFractionValue,
                                    maxLength = 1,
                                    width = 56.dp,
                                    onFocus = { applyMeasureValue() },
                                    focusRequester = fractionFocus,
                                    onValueChange = { inchesFractionValue = it }
                                )
                            }
                        } else {
                            // centimeters and millimeters
                            val decimal = data.value?.let { BigDecimal(it) } ?: BigDecimal(0.0)
                            // As with kilograms, the centimetre and millimetre parts come from the
                            // stored value and show empty when not positive.
                            var centimeters by remember {
                                mutableStateOf(TextFieldValue(cmPart(decimal).takeIf { it.isPositive() }?.toString() ?: ""))
                            }
                            var millimeters by remember {
                                mutableStateOf(TextFieldValue(mmPart(decimal).takeIf { it.isPositive() }?.toString() ?: ""))
                            }
                            // For example, "175" and "5" pass 175.0 and 5.0 to fromCmMm.
                            value = fromCmMm(buildDecimal(centimeters.text, ""), buildDecimal(millimeters.text, ""))
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Bottom
                            ) {
                                val millimetersFocus = remember { FocusRequester() }
                                renderDigitsTextField(
                                    value = centimeters,
                                    maxLength = 3,
                                    width = 80.dp,
                                    placeholder = stringResource(R.string.height_cm_label),
                                    imeAction = ImeAction.Next,
                                    onFocus = { millimetersFocus.requestFocus() },
                                    onValueChange = { centimeters = it }
                                )
                                Spacer(Modifier.width(16.dp))
                                // One character limits the millimetre field to a single digit, 0
                                // to 9.
                                renderDigitsTextField(
                                    value = millimeters,
                                    maxLength = 1,
                                    placeholder = stringResource(R.string.height_mm_label),
                                    onFocus = { applyMeasureValue() },
                                    focusRequester = millimetersFocus,
                                    onValueChange = { millimeters = it }
                                )
                            }
                        }
                        Spacer(Modifier.height(24.dp))
                        // The clamps run after every length branch, in whichever unit was entered.
                        // Height is held between 1.0 and 2.5, so 3.0 becomes 2.5 and a computed 0
                        // would be raised to 1.0. Skinfold and girth only have an upper bound, so
                        // a zero or negative result still reaches the isPositive check and is
                        // reported as null.
                        value = value?.let {
                            when (data.type) {
                                "DialogSkinfoldSet" -> it.coerceAtMost(BigDecimal(0.2))
                                "DialogHeightSet" -> it.coerceIn(BigDecimal(1.0), BigDecimal(2.5))
                                "DialogGirthsSet" -> it.coerceAtMost(BigDecimal(1.5))
                                else -> it
                            }
                        }
                    }
                    "DialogPercentSet" -> {
                        // The stored value is a fraction and is shown multiplied by 100. For
                        // example, "0.255" times 100 is 25.500, which splits into "25" and "5"
                        // after the trailing zeros are trimmed; a null value gives two empty
                        // fields.
                        val (whole, fraction) = splitDecimal(
                            data.value?.let { BigDecimal(it).multiply(BigDecimal(100)) }?.toString()
                        )
                        var wholeValue by remember { mutableStateOf(TextFieldValue(whole)) }
                        var fractionValue by remember { mutableStateOf(TextFieldValue(fraction)) }
                        // Dividing back by 100 keeps four decimal places and rounds down. For
                        // example, "25" and "5" give 0.2550, "25" and "555" give 0.2555, and empty
                        // fields give 0.0000, which then goes through the isPositive check.
                        value = buildDecimal(wholeValue.text, fractionValue.text)
                            .divide(BigDecimal(100), 4, RoundingMode.FLOOR)
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 48.dp, bottom = 24.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Bottom
                        ) {
                            val fractionFocus = remember { FocusRequester() }
                            renderDigitsTextField(
                                value = wholeValue,
                                placeholder = stringResource(R.string.calc_percent_label),
                                imeAction = ImeAction.Next,
                                onFocus = { fractionFocus.requestFocus() },
                                onValueChange = { wholeValue = it }
                            )
                            Text(
                                stringResource(R.string.decimal_delimiter),
                                Modifier.padding(horizontal = 8.dp),
                                style = MaterialTheme.typography.h5
                            )
                            // No maxLength is passed here, so the fraction field uses
                            // renderDigitsTextField's default length.
                            renderDigitsTextField(
                                value = fractionValue,
                                onFocus = { applyMeasureValue() },
                                focusRequester = fractionFocus,
                                onValueChange = { fractionValue = it }
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    )
}

/**
 * The text field has an empty onValueChange, so it never edits its text; the box drawn over it
 * takes every tap and opens measureDialog instead. The shown text and hint come from the caller,
 * and the dialog writes its result only through data.action.
 */
@Composable
fun measureInput(value: String, hint: String, data: MeasureDialogData) {
    // While this flag is true the dialog is part of the composition. Tapping the overlay sets it,
    // and closeAction clears it, which removes the dialog.
    val isFocused = remember { mutableStateOf(false) }
    Box {
        TextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.fillMaxWidth(),
            label = { Text(hint) },
            trailingIcon = {
                Icon(painterResource(R.drawable.ic_baseline_arrow_drop_down_24px), contentDescription = null)
            }
        )
        // Transparent overlay that opens the dialog instead of editing the field
        Box(
            Modifier.matchParentSize()
                .clickable { isFocused.value = true }
                .background(colorResource(R.color.fake))
        )
    }
    // measureDialog is composed outside the Box, so the dialog has no layout effect on the field.
    if (isFocused.value) {
        measureDialog(data, closeAction = { isFocused.value = false })
    }
}

// Joins the whole and fraction parts, a blank part counts as 0
fun buildDecimal(whole: String, part: String): BigDecimal {
    // A blank part becomes "0". For example, ("12", "") builds "12.0", ("", "5") builds "0.5", and
    // ("", "") builds "0.0".
    val wholeStr = whole.takeIf { it.isNotBlank() } ?: "0"
    val fraction = part.takeIf { it.isNotBlank() } ?: "0"
    // Both parts must be plain digit strings. A part that already contains a point, such as "1.5",
    // produces "1.5.0", and toBigDecimal throws NumberFormatException.
    return "$wholeStr.$fraction".toBigDecimal()
}

// Splits a decimal string into the whole part ("" for 0) and the fraction without trailing zeros
fun splitDecimal(value: String?): Pair<String, String> {
    // Null and blank input give two empty strings, which the callers use as empty fields.
    if (value.isNullOrBlank()) {
        return "" to ""
    }
    // The split happens at the first point only, and a string without a point yields a single part
    // and an empty fraction.
    val parts = value.split(".", limit = 2)
    // A whole part of exactly "0" is dropped so that a zero shows as an empty field. For example,
    // "0.3" gives ("", "3") and "72.50" gives ("72", "5").
    val whole = parts.firstOrNull()?.takeIf { it.isNotBlank() && it != "0" }.orEmpty()
    // Trimming zeros can empty the fraction. For example, "10.0" gives ("10", "").
    val fraction = parts.getOrNull(1)?.takeIf { it.isNotBlank() }?.trimEnd('0').orEmpty()
    return whole to fraction
}

/**
 * Wraps the caller's content in a platform Dialog on a medium-shaped Surface.
 */
@Composable
fun showDialog(
    data: DialogData,
    contentAction: (@Composable ColumnScope.() -> Unit)? = null
): DialogData {
    // Dismissing the dialog, for example by tapping outside it, runs cancelAction when one is set
    // and otherwise does nothing. Closing the dialog is therefore left to the caller's callbacks.
    Dialog(
        onDismissRequest = { data.cancelAction?.invoke() }
    ) {
        // The dialog width is 90% of the screen width (all the layout's columns), but never more
        // than 310 dp on xsmall screens or 420 dp on others.
        val modifier = dialogModifier(Modifier)
        if (data.title != null) {
            modifier.semantics { contentDescription = data.title.orEmpty() }
        }
        Surface(
            modifier = modifier,
            shape = MaterialTheme.shapes.medium
        ) {
            // Title, message, the caller's content and the dialog's buttons
            DialogContent(contentAction, data)
        }
    }
    // The same DialogData passed in is returned unchanged.
    return data
}
