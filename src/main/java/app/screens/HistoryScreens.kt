/*
 * Builds the Compose screens for the activity history: a filterable list of past actions, a detail
 * screen for one action, and the step that reopens a calculator from a saved entry. The list reads
 * the history filter from the profile settings, keeps only the actions whose group is switched on,
 * and draws each one with renderAction. Tapping a row pushes a HistoryActionScreen, which
 * showActionScreen unpacks. Edits to the date or comment there stay local until saved through
 * uiModel.updateAction. For calculator entries, openCalculator pushes a CalculatorScreen with a
 * copy of the entry's params.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.firebase.Timestamp
import app.action.describeAction as getActionSubtitle
import app.action.describeActionParams as getActionDetails
import app.action.getActionHistoryTitle as getActionTitle
import app.chart.renderActionButton
import app.chart.renderActionTimestamp as renderActionParams
import app.chart.renderHistoryRangeFilter as renderFilterHeader
import app.chart.showCommentField
import app.chart.showDateAndTimeFields
import app.main.screens.IconFontFamily as iconsFontFamily
import app.main.screens.rememberHorizontalScrollState
import app.main.screens.rememberLazyListState
import app.main.screens.rememberVerticalScrollState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.ActionsFilter
import ru.mellerex.foodie.data.BmiParams
import ru.mellerex.foodie.data.CalcItem
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalculatorScreen
import ru.mellerex.foodie.data.CpfcParams
import ru.mellerex.foodie.data.FatBodyParams
import ru.mellerex.foodie.data.FatCaliperParams
import ru.mellerex.foodie.data.HeartRateParams
import ru.mellerex.foodie.data.HistoryActionScreen
import ru.mellerex.foodie.data.IdealFemaleParams
import ru.mellerex.foodie.data.IdealMaleParams
import ru.mellerex.foodie.data.IdealWeightParams
import ru.mellerex.foodie.data.MealParams
import ru.mellerex.foodie.data.ScreenData
import ru.mellerex.foodie.data.SleepParams
import ru.mellerex.foodie.data.WaterNormParams
import ru.mellerex.foodie.data.WaterParams
import ru.mellerex.foodie.data.calculators

@Composable
fun MainActivity.showHistory(screenData: ScreenData) {
    Surface {
        Column(modifier = Modifier.fillMaxSize()) {
            // The filter is read again on each composition, so a change stored through
            // updateHistoryFilter shows up here on the next recomposition.
            val filter = uiModel.profile.settings.historyFilter

            // stores the changed filter in the profile settings
            fun updateHistoryFilter(newFilter: ActionsFilter) {
                uiModel.updateHistoryFilter(newFilter)
            }

            // The filtered list is kept until either the filter or the history list changes. For
            // example, with only showCalculators on, a history of tracker, calc and water entries
            // becomes just the calc entry.
            val actions = remember(filter, uiModel.history) {
                // Each group passes under its own flag. With all flags off the list is empty and
                // the empty label is shown.
                uiModel.history.filter { action ->
                    filter.showMeasures && action.typeGroup == "tracker" ||
                        filter.showCalculators && action.typeGroup == "calc" ||
                        filter.showWater && action.typeGroup == "water" || filter.showMeal && action.typeGroup == "meal" ||
                        filter.showSleep && action.typeGroup == "sleep" || filter.showStudy && action.typeGroup == "lesson"
                }
            }

            // The filter header scrolls sideways, and its scroll state is remembered per
            // screenData so the position is kept for this screen.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberHorizontalScrollState(screenData))
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp, bottom = 18.dp)
            ) {
                renderFilterHeader(this@showHistory)
                Spacer(modifier = Modifier.size(8.dp))
                // Each toggle flips one flag on a copy of the current filter and leaves every
                // other flag as stored. Only the calculators and measures flags can be switched
                // here, so the water, meal, sleep and study flags keep whatever the profile holds.
                CheckableRow(
                    stringResource(R.string.filter_group_calculators),
                    filter.showCalculators,
                    R.color.typeCalc
                ) {
                    updateHistoryFilter(filter.copy(showCalculators = !filter.showCalculators))
                }
                Spacer(modifier = Modifier.size(8.dp))
                CheckableRow(
                    stringResource(R.string.filter_group_measures),
                    filter.showMeasures,
                    R.color.typeMeasure
                ) {
                    updateHistoryFilter(filter.copy(showMeasures = !filter.showMeasures))
                }
            }

            // weight(1f) makes the empty box and the list both take the height left below the
            // header, so the empty label is centred in that area.
            if (actions.isEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The empty label is drawn with disabled alpha so it reads as a placeholder
                    // and not as content.
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.disabled) {
                        Text(
                            text = getString(R.string.empty_history_label),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                // The list's scroll state is tied to screenData, so returning to this screen
                // restores the position. Rows are not given keys, so items are tracked by their
                // position.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    state = rememberLazyListState(screenData),
                    contentPadding = PaddingValues(bottom = 8.dp)
                ) {
                    // Each action gets one row, and renderAction supplies the row's tap handling
                    // and divider.
                    items(actions) { element -> renderAction(element) }
                }
            }
        }
    }
}

@Composable
fun MainActivity.showActionScreen(screenData: ScreenData) {
    // Any screen data that is not a HistoryActionScreen, or one holding no action, renders
    // nothing.
    val action = (screenData as? HistoryActionScreen)?.data
    if (action != null) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The scrolling content takes all the height left over, which keeps the delete bar
            // below it on screen at all times.
            Surface(modifier = Modifier.weight(1f)) {
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(rememberVerticalScrollState(screenData))
                        .padding(16.dp)
                ) {
                    // checked marks unsaved edits. It is remembered without keys, so it lasts
                    // while this screen stays composed.
                    val checked = remember { mutableStateOf(false) }
                    // An entry with no timestamp starts at the current time, and that time is what
                    // gets written if the user saves.
                    val date = remember { mutableStateOf((action.timestamp ?: Timestamp.now()).toDate()) }
                    // A null params object gives a null comment, and the field then shows empty
                    // text.
                    val comment = remember { mutableStateOf(action.params?.comment) }

                    // writes the edited comment and date back to the action
                    fun saveChanges() {
                        // Saving does nothing when there are no edits. A second press after a save
                        // is therefore a no-op until the date or comment changes again.
                        if (checked.value) {
                            // The comment is written into the action's existing params object. The
                            // copy on the next line is a data class copy that shares that object,
                            // so the update carries the new comment together with the new
                            // timestamp.
                            action.params?.comment = comment.value
                            uiModel.updateAction(action.copy(timestamp = Timestamp(date.value)))
                            // Clearing the flag after saving is what stops a repeated save until
                            // the next edit.
                            checked.value = false
                        }
                    }

                    Text(
                        text = getActionTitle(this@showActionScreen, action, false),
                        style = MaterialTheme.typography.h5
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // A null or blank subtitle leaves no empty Text behind; the details line below
                    // follows the same rule.
                    getActionSubtitle(this@showActionScreen, action)?.takeIf { it.isNotBlank() }?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.body1
                        )
                    }

                    getActionDetails(this@showActionScreen, action, false)?.takeIf { it.isNotBlank() }?.let { details ->
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            // Details are drawn at medium alpha under the subtitle.
                            Text(text = details)
                        }
                    }

                    // Water, meal and sleep params get no extra button, calculator params get an open
                    // button, any other non-null params get an edit button, and null params get
                    // none.
                    when (val params = action.params) {
                        is WaterParams, is MealParams, is SleepParams -> Unit  // ничего не делать

                        is CalcParams -> (action.params as? CalcParams)?.let { calcParams ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 24.dp, bottom = 16.dp),
                                contentAlignment = Alignment.TopEnd
                            ) {
                                // The action's type is passed as the calculator id, so the entry
                                // reopens in the calculator whose calcId matches it.
                                renderActionButton(
                                    R.string.calc_open_label,
                                    R.drawable.ic_outline_visibility_24dp
                                ) {
                                    openCalculator(action.type, calcParams)
                                }
                            }
                        }

                        else -> if (params != null) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 24.dp, bottom = 16.dp),
                                contentAlignment = Alignment.TopEnd
                            ) {
                                // The edit button is shown only for params that are neither water,
                                // meal or sleep nor a calculator's.
                                renderActionButton(
                                    R.string.change_label,
                                    R.drawable.ic_outline_edit_24px
                                ) {
                                    // The AddTrackerScreenAction object is built and then invoked
                                    // at once.
                                    AddTrackerScreenAction(action, this@showActionScreen)()
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // The activity's calendar is set to the chosen date on every composition,
                    // before the date and time fields are drawn.
                    calendar.time = date.value
                    // Picking a new date only updates local state and marks it unsaved; nothing is
                    // stored until saveChanges runs.
                    showDateAndTimeFields(date.value) {
                        date.value = it
                        checked.value = true
                    }

                    Spacer(modifier = Modifier.height(16.dp))

                    // The keyboard action of the comment field saves directly, the same as
                    // pressing the save button. Typing only marks the edit as unsaved.
                    showCommentField(comment.value ?: "", onAction = { saveChanges() }) {
                        comment.value = it
                        checked.value = true
                    }

                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        // The unsaved flag is handed to the save button as its third argument,
                        // alongside the click that calls saveChanges.
                        renderActionButton(
                            R.string.save_changes_label,
                            R.drawable.ic_baseline_done_24px,
                            checked.value
                        ) {
                            saveChanges()
                        }
                    }
                }
            }

            Divider()

            Surface {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.End
                ) {
                    // The delete button is given a DeleteActionPrompt for this action in place of
                    // an inline lambda.
                    renderActionButton(
                        R.string.delete_history_record_label,
                        R.drawable.ic_delete_outline_black_24dp,
                        action = DeleteActionPrompt(this@showActionScreen, action)
                    )
                }
            }
        }
    }
}

@Composable
fun MainActivity.renderAction(action: Action) {
    // The whole row, including its divider, opens the detail screen for this action.
    Column(modifier = Modifier.clickable { uiModel.addScreen(HistoryActionScreen(action)) }) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(48.dp)) {
                // icon glyph and color by action group
                val (icon, color) = remember(action) {
                    // Sleep entries share one glyph but get the early colour when their type is
                    // tracker_passive. Groups with no branch here, such as lesson, which the list
                    // filter can show, fall back to the gray default.
                    when (action.typeGroup) {
                        "tracker" -> "\ue41c" to R.color.typeMeasure
                        "calc" -> "\uea5f" to R.color.typeCalc
                        "meal" -> "\ue56c" to R.color.typeMeal
                        "sleep" -> if (action.type == "tracker_passive") {
                            "\ue53a" to R.color.typeEarly
                        } else {
                            "\ue53a" to R.color.typeSleep
                        }
                        "water" -> "\ue544" to R.color.typeWater
                        else -> "\ue887" to R.color.gray
                    }
                }
                // The icon is a single character drawn in the icon font at 24sp inside the 48dp
                // box.
                Text(
                    text = icon,
                    color = colorResource(color),
                    fontSize = 24.sp,
                    fontFamily = iconsFontFamily
                )
            }

            // weight(1f) gives the text column all the width between the icon and the trailing
            // params. Long titles wrap to two lines and then end in an ellipsis.
            Column(modifier = Modifier.weight(1f)) {
                // The title is built in list mode, the true flag, and is cached for this action.
                val title = remember(action) { getActionTitle(this@renderAction, action, true) }
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1
                )
                // The subtitle and details share medium alpha and are each cut to one line.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    val subtitle = remember(action) { getActionSubtitle(this@renderAction, action) }
                    subtitle?.takeIf { it.isNotBlank() }?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption
                        )
                    }
                    val details = remember(action) { getActionDetails(this@renderAction, action, true) }
                    details?.takeIf { it.isNotBlank() }?.let {
                        Text(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.size(8.dp))
            // The trailing content comes from renderActionParams, after an 8dp gap.
            renderActionParams(this@renderAction, action)
        }
        // Each row ends with its own divider, inside the clickable area.
        Divider()
    }
}

/**
 * Opens the calculator that made a history entry, filled in with a copy of the entry's params: the calculator
 * writes the profile's values into the params it is handed.
 */
fun MainActivity.openCalculator(calcId: String?, params: CalcParams) {
    // A fresh copy is made for each listed params type, so the calculator's writes do not reach
    // the history entry. Any other CalcParams subtype is passed on as the same instance. For data
    // class params the copy is shallow.
    val copy = when (params) {
        is BmiParams -> params.copy()
        is IdealWeightParams -> params.copy()
        is IdealFemaleParams -> params.copy()
        is IdealMaleParams -> params.copy()
        is FatBodyParams -> params.copy()
        is FatCaliperParams -> params.copy()
        is WaterNormParams -> params.copy()
        is CpfcParams -> params.copy()
        is HeartRateParams -> params.copy()
        else -> params
    }
    // Only CalcItem entries are searched, and the first one with a matching calcId is opened. If
    // none matches, which includes a null calcId when no item has a null id, no screen is pushed.
    calculators.filterIsInstance<CalcItem>().firstOrNull { it.calcId == calcId }
        ?.let { uiModel.addScreen(CalculatorScreen(it, copy)) }
}
