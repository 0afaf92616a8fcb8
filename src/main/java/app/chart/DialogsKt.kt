/*
 * Composable settings-style rows and the pop-up dialogs they open. checkableDialog draws one
 * full-width row with optional icons, a title with an optional second line, and an optional
 * switch. confirmDialog and singleChoiceDialog reuse that row with an onClick that sets a
 * remembered flag. While the flag is true they compose showDialog with a DialogData, and each
 * dialog action clears the flag again.
 */
package app.chart

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.DialogData

@Composable
fun checkableDialog(title: String,
                     text: String? = null,
                     showDivider: Boolean = false,
                     icon: Int? = null,
                     imageVector: Int? = null,
                     isChecked: Boolean = false,
                     onCheckedChange: ((Boolean) -> Unit)? = null,
                     onClick: (() -> Unit)? = null
) {
    // Seeded from isChecked only on first composition; remember has no key, so a later isChecked
    // value does not reset the shown state.
    val checked = remember { mutableStateOf(isChecked) }

    var modifier = Modifier.fillMaxWidth().wrapContentHeight()
    // onClick wins when both callbacks are given: the row click then runs onClick and leaves the
    // switch alone. With only onCheckedChange, the row flips the state and reports the new value.
    // With neither, the row is not clickable.
    modifier = onClick?.let {
        modifier.clickable { it() }
    } ?: run {
        onCheckedChange?.let {
            modifier.clickable {
                checked.value = !checked.value
                it(checked.value)
            }
        } ?: modifier
    }

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // Keeps the row at list-item height, taller when a second line is shown
        Spacer(Modifier.height(if (text != null) 72.dp else 56.dp))
        icon?.apply {
            Icon(painter = painterResource(id = this),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
        // weight(1f) gives the text column all leftover width, which keeps the trailing icon and
        // switch pinned to the end.
        Column (Modifier.weight(1f).padding(16.dp)){
            Text(title, style = MaterialTheme.typography.subtitle1)
            text?.apply {
                // Medium alpha dims the second line so it reads as secondary to the title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(this, style = MaterialTheme.typography.body2)
                }
            }
        }
        imageVector?.apply {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Icon(painter = painterResource(id = this),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }
        }
        // The switch appears only with onCheckedChange. It writes the same checked state the row
        // click toggles, so the row and the switch stay in step.
        onCheckedChange?.let { callback ->
            Switch(
                checked = checked.value,
                onCheckedChange = {
                    checked.value = it
                    callback(it)
                },
                modifier = Modifier.padding(horizontal = 16.dp),
                colors = SwitchDefaults.colors(uncheckedThumbColor = colorResource(id = R.color.gray))
            )
        }
    }
    // The divider sits outside the Row, so the caller's layout places it after the row rather than
    // inside it.
    if (showDivider)
        Divider(Modifier.fillMaxWidth())
}

@Composable
fun confirmDialog(title: String,
                  text: String? = null,
                  showDivider: Boolean = false,
                  icon: Int? = null,
                  imageVector: Int? = null,
                  description: String? = null,
                  buttonLabel: Int? = null,
                  action: () -> Unit
) {
    // True while the confirmation dialog should be shown; the row click sets it.
    val clicked = remember { mutableStateOf(false) }

    checkableDialog(
        title = title,
        text = text,
        showDivider = showDivider,
        icon = icon,
        imageVector = imageVector,
        onClick = { clicked.setValue(true) })

    // Both buttons clear the flag, which removes the dialog on the next recomposition. The done
    // button clears it before running action.
    if (clicked.value) {
        // Falls back to the apply_label string when no button label resource is given.
        val confirmButtonLabel = stringResource(id = buttonLabel ?: R.string.apply_label)
        val closeButtonLabel = stringResource(id = R.string.cancel_label)
        showDialog(
            data = DialogData(
                title = title,
                message = description,
                doneLabel = confirmButtonLabel,
                doneAction = {
                    clicked.setValue(false)
                    action()
                },
                cancelLabel = closeButtonLabel,
                cancelAction = { clicked.setValue(false) }
            )
        )
    }
}

@Composable
fun singleChoiceDialog(labels: List<String>,
                       values: List<String>? = null,
                       initialSelectedIndex: Int? = null,
                       title: String,
                       text: String? = null,
                       showDivider: Boolean = false,
                       icon: Int? = null,
                       imageVector: Int? = null,
                       action: (Int) -> Unit
) {
    val clicked = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableStateOf(initialSelectedIndex) }

    // The subtitle is the explicit text first, then the label at initialSelectedIndex, then
    // no_data_label. For example, labels [A, B] with index 1 and null text shows "B". The index
    // must lie within labels. It is read from initialSelectedIndex, not from the live selection.
    val selectedText = text
        ?: initialSelectedIndex?.let { labels[it] }
        ?: stringResource(R.string.no_data_label)

    checkableDialog(
        title = title,
        text = selectedText,
        showDivider = showDivider,
        icon = icon,
        imageVector = imageVector,
        onClick = { clicked.setValue(true) }
    )

    if (clicked.value) {
        val closeButtonLabel = stringResource(id = R.string.cancel_label)
        // There is only a cancel button here; choosing a row also closes the dialog.
        showDialog(
            data = DialogData(
                title = title,
                cancelLabel = closeButtonLabel,
                cancelAction = { clicked.setValue(false) }
            )
        ) {
            Spacer(Modifier.height(16.dp))
            for ((index, item) in labels.withIndex()) {
                // A null selection leaves every row unchecked.
                val isChecked = selectedIndex.value
                    ?.let { it == index }
                    ?: run { false }
                // When values is given, it must have an entry for each label index. Tapping a row
                // stores the index, reports it, then closes the dialog.
                renderCheckableRow(
                    label = item,
                    checked = isChecked,
                    description = values?.get(index),
                    startPadding = 32.dp,
                    action = {
                        selectedIndex.value = index
                        action(index)
                        clicked.setValue(false)
                    }
                )
            }
        }
    }
}

/**
 * Lets the click lambdas above write a Boolean state through a plain function call.
 */
internal fun MutableState<Boolean>.setValue(value: Boolean) {
    this.value = value
}
