/*
 * Provides reusable Compose pieces for action and settings screens: a timestamp caption,
 * pill-shaped and icon buttons, captions, a digits-only text field, settings and radio rows, and a
 * subtitle label. The pieces build on each other. renderSelectionDialog shows its current choice
 * on a renderLabeledButton and opens a dialog of renderCheckableRow items. The index the user
 * picks is passed to the caller, and renderHistoryRangeFilter uses it to write a new date range
 * index into the history filter of activity.uiModel. State is held only in remembered locals
 * inside each composable, and callers receive changes through lambdas.
 */
package app.chart

import androidx.annotation.ColorRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.luminance
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.DialogData
import app.main.screens.IconFontFamily

@Composable
fun renderActionTimestamp(activity: MainActivity, action: Action) {
    // Renders nothing when the action has no timestamp.
    action.timestamp?.let { timestamp ->
        CompositionLocalProvider(LocalContentAlpha.provides(if (LocalContentColor.current.luminance().let { if (MaterialTheme.colors.isLight) it <= .5f else it >= .5f }) .6f else .74f)) {
            // Formatting is remembered per timestamp, so it reruns only when the timestamp
            // changes. The date and time go on two lines.
            val text = remember(timestamp) {
                timestamp.toDate().let {
                    activity.dateFormat.format(it) + "\n" +
                            activity.timeFormat.format(it)
                }
            }
            Text(
                text,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.caption
            )
        }
    }
}

@Composable
fun renderLabeledButton(
    text: String,
    icon: Int? = null,
    color: Int? = null,
    action: () -> Unit,
) {
    // Without a colour resource, the button falls back to the theme error colour.
    val tintColor = color?.let { colorResource(it) } ?: MaterialTheme.colors.error
    val colors = ButtonDefaults.outlinedButtonColors(contentColor = tintColor)
    // A given colour draws its border at medium alpha, while the error fallback draws it at the
    // fainter disabled alpha.
    val borderColor = color?.let { colorResource(it).copy(alpha = ContentAlpha.medium) }
        ?: MaterialTheme.colors.error.copy(alpha = ContentAlpha.disabled)
    OutlinedButton(
        action,
        shape = RoundedCornerShape(50),
        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, borderColor),
        colors = colors,
        contentPadding = PaddingValues(8.dp, 0.dp, 10.dp, 0.dp)
    ) {
        // Gap before the label, wider when an icon precedes it
        var spacerWidth = 2
        icon?.let {
            CompositionLocalProvider(LocalContentAlpha.provides(ContentAlpha.medium)) {
                Icon(
                    painterResource(it),
                    contentDescription = null
                )
                // This assignment runs during composition, before the Spacer below reads it, so
                // the gap is 8dp after an icon and 2dp without one.
                spacerWidth = 8
            }
        }
        Spacer(Modifier.width(spacerWidth.dp))
        Text(text, style = MaterialTheme.typography.caption)
    }
}

@Composable
fun renderSelectionDialog(
    labels: List<String>,
    initialValue: Int? = null,
    title: String,
    icon: Int? = null,
    iconColor: Int? = null,
    action: (Int) -> Unit,
) {
    // Keyed on initialValue, so a new value from the caller resets the shown selection. A null
    // value shows the no-data label instead of a label.
    var editValue: Int? by remember(initialValue) { mutableStateOf(initialValue) }
    // A non-null editValue must be a valid index into labels.
    val text = editValue?.let { labels[it] } ?: stringResource(R.string.no_data_label)
    var showDialog by remember { mutableStateOf(false) }
    // The button shows the current label, and tapping it only opens the dialog.
    renderLabeledButton(text, icon, iconColor) {
        showDialog = true
    }
    if (showDialog) {
        // The cancel action clears the flag, so the dialog leaves the composition on the next
        // recomposition.
        showDialog(
            DialogData(
                title,
                cancelLabel = stringResource(R.string.cancel_label),
                cancelAction = { showDialog = false }
            )
        ) {
            Spacer(Modifier.height(16.dp))
            // Each label becomes a radio row, and only the row whose index equals editValue is
            // checked.
            labels.forEachIndexed { index, item ->
                renderCheckableRow(
                    item,
                    checked = editValue != null && index == editValue,
                    startPadding = 32.dp
                ) {
                    // Updates the local selection first so the button shows the new label, then
                    // reports the index and closes the dialog.
                    editValue = index
                    action(index)
                    showDialog = false
                }
            }
        }
    }
}

@Composable
fun renderSecondaryText(text: String, modifier: Modifier = Modifier.padding(bottom = 16.dp), enabled: Boolean = true) {
    // When disabled, Color.Unspecified lets Text take its colour from the style or the surrounding
    // content colour.
    val color = if (enabled) MaterialTheme.colors.onSurface else Color.Unspecified
    Text(text, modifier, color, style = MaterialTheme.typography.subtitle2)
}

@Composable
fun renderHistoryRangeFilter(activity: MainActivity) {
    // Reads the current filter so the copy below changes only dateRangeIndex and keeps the other
    // fields.
    val f = activity.uiModel.profile.settings.historyFilter
    // The order of entries in the string array sets which index is stored as dateRangeIndex.
    val items = activity.resources.getStringArray(R.array.group_calendar_range_labels).toList()
    renderSelectionDialog(
        items,
        f.dateRangeIndex,
        stringResource(R.string.group_calendar_range_title),
        R.drawable.ic_outline_query_builder_24px
    ) {
        activity.uiModel.updateHistoryFilter(f.copy(dateRangeIndex = it))
    }
}

@Composable
fun renderActionButton(
    text: Int,
    icon: Int,
    enabled: Boolean = true,
    color: Int? = null,
    action: () -> Unit,
) {
    // A colour resource becomes the button background with R.color.onColored as its content.
    // Without one, the theme defaults are used.
    val colors =
        color?.let { ButtonDefaults.buttonColors(colorResource(it), colorResource(R.color.onColored)) }
            ?: ButtonDefaults.buttonColors()
    Button(onClick = action, enabled = enabled, colors = colors) {
        Icon(painterResource(icon), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(text))
    }
}

@Composable
fun renderOutlinedActionButton(
    text: Int,
    icon: Int,
    enabled: Boolean = true,
    color: Int? = null,
    action: () -> Unit,
) {
    // Only the content colour is overridden here, which tints the icon and the label.
    val colors =
        color?.let { ButtonDefaults.outlinedButtonColors(contentColor = colorResource(it)) }
            ?: ButtonDefaults.outlinedButtonColors()
    OutlinedButton(onClick = action, enabled = enabled, colors = colors) {
        Icon(painterResource(icon), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(text))
    }
}

@Composable
fun renderTextActionButton(
    text: Int,
    icon: Int,
    enabled: Boolean = true,
    color: Int? = null,
    action: () -> Unit,
) {
    // Same icon-plus-label layout as the other two action buttons, with the text-button style.
    val colors = color?.let { ButtonDefaults.textButtonColors(contentColor = colorResource(it)) }
        ?: ButtonDefaults.textButtonColors()
    TextButton(onClick = action, enabled = enabled, colors = colors) {
        Icon(painterResource(icon), contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(stringResource(text))
    }
}

@Composable
fun renderCaption(text: String, enabled: Boolean = false) {
    // Top padding is 6dp when enabled and 16dp otherwise. Since enabled defaults to false, callers
    // get 16dp unless they pass true.
    CompositionLocalProvider(LocalContentAlpha.provides(ContentAlpha.medium)) {
        Text(
            text,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = if (enabled) 6.dp else 16.dp),
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun renderDigitsTextField(
    value: TextFieldValue,
    maxLength: Int = 2,
    width: Dp = 64.dp,
    placeholder: String? = null,
    imeAction: ImeAction = ImeAction.Done,
    onFocus: (() -> Unit)? = null,
    focusRequester: FocusRequester? = null,
    onValueChange: (TextFieldValue) -> Unit
) {
    // Set when the field gains focus with text in it, so the next edit selects the whole text
    var ignoreNextFocus = false
    // Both Done and Next on the keyboard call onFocus, so the imeAction chosen by the caller does
    // not change the callback.
    OutlinedTextField(
        value,
        {
            // Removes every non-digit and then truncates, so "1a23" with maxLength 2 becomes "12".
            val newText = it.text.replace(Regex("[^0-9]"), "").take(maxLength)
            if (ignoreNextFocus) {
                ignoreNextFocus = false
                // The first edit after focus passes the filtered text with a selection that starts
                // at 0.
                onValueChange(it.copy(text = newText, selection = TextRange(0, it.text.length)))
            } else onValueChange(it.copy(text = newText))
        },
        Modifier
            .width(width)
            .let { focusRequester?.let { r -> it.focusRequester(r) } ?: it }
            .onFocusChanged {
                // Gaining focus with text present selects all of it. For example, value "42" gets
                // selection 0..2.
                ignoreNextFocus = it.isFocused && value.text.isNotEmpty()
                if (ignoreNextFocus) {
                    onValueChange(value.copy(selection = TextRange(0, value.text.length)))
                }
            },
        label = { placeholder?.let { Text(it) } },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                onFocus?.invoke()
            },
            onNext = {
                onFocus?.invoke()
            }
        ),
        maxLines = 1
    )
}

@Composable
fun renderSettingsRow(
    title: String,
    description: String,
    symbol: String,
    symbolColor: Color,
    action: () -> Unit,
) {
    // The whole width of the row is one click target.
    Surface(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = action)
    ) {
        Row(Modifier.padding(vertical = 16.dp)) {
            // The symbol is drawn as a 48sp glyph in IconFontFamily, centred in a fixed 100dp
            // column so titles line up from row to row.
            Box(Modifier.width(100.dp), contentAlignment = Alignment.Center) {
                Text(
                    symbol,
                    color = symbolColor,
                    fontFamily = IconFontFamily,
                    fontSize = 48.sp
                )
            }
            Column(Modifier.padding(horizontal = 16.dp)) {
                Text(title, style = MaterialTheme.typography.subtitle1)
                // The description is drawn at medium alpha under the title.
                CompositionLocalProvider(LocalContentAlpha.provides(ContentAlpha.medium)) {
                    Text(description, style = MaterialTheme.typography.body2)
                }
            }
        }
    }
}

@Composable
fun renderCheckableRow(
    label: String,
    checked: Boolean,
    description: String? = null,
    enabled: Boolean = true,
    startPadding: Dp = 16.dp,
    endPadding: Dp = 16.dp,
    action: () -> Unit,
) {
    // The row is selectable and the RadioButton also has an onClick, so tapping either one calls
    // action.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .selectable(
                selected = checked,
                enabled = enabled,
                onClick = action,
            )
            .padding(start = startPadding, end = endPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(checked, action, enabled = enabled)
        // The 56dp height sets the minimum height of the row, even for a single line of text.
        Spacer(
            Modifier
                .width(32.dp)
                .height(56.dp)
        )
        Column(Modifier.padding(vertical = 8.dp)) {
            Text(label, style = MaterialTheme.typography.subtitle1)
            // The description line is left out when it is null or blank.
            if (!description.isNullOrBlank()) {
                CompositionLocalProvider(LocalContentAlpha.provides(ContentAlpha.medium)) {
                    Text(description, style = MaterialTheme.typography.caption)
                }
            }
        }
    }
}

@Composable
fun renderSubtitleText(text: String,
                       @ColorRes textColor: Int = R.color.white,
                       topPadding: Dp = 12.dp) {
    // topPadding is applied as vertical padding, so it sets the space both above and below the
    // label.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = topPadding),
        horizontalArrangement = Arrangement.Center
    ) {
        // The label sits on black at 0.74 alpha in overline style, with white text unless another
        // colour resource is passed.
        Text(text,
            Modifier
                .background(colorResource(R.color.black).copy(alpha = 0.74f))
                .padding(horizontal = 6.dp, vertical = 2.dp),
            colorResource(textColor),
            style = MaterialTheme.typography.overline)
    }
}
