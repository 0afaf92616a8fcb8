/*
 * Builds the weight, girths and skinfolds tracker pages, their shared entry form and the
 * full-screen tracker chart, all as Compose functions driven by MainActivity.uiModel. Each tracker
 * page reads prepared tracker data (history, stats, bars, lines) and the matching settings when
 * composed. It draws a compact chart and a bar chart over one remembered chart helper, and taps go
 * to uiModel.addScreen. The entry screens keep date, comment and measures in remembered
 * MutableState holders that MeasuresForm edits and revalidates on every change, and
 * saveMeasuresAction turns them into the stored action. Every series toggle writes a copied
 * settings object with one flag changed through uiModel.updateSettings, and the pages read those
 * flags back on the next composition.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.firebase.Timestamp
import app.chart.BaseChartHelper as ChartData
import app.chart.GirthsChart as GirthsChartData
import app.chart.renderActionButton as IconTextButton
import app.chart.measureDialog as MeasureDialog
import app.chart.renderHistoryRangeFilter as ScreenHeader
import app.chart.renderSecondaryText as SectionTitle
import app.chart.SkinfoldsChartFragment as SkinfoldsChartData
import app.chart.WeightTrackerChart as WeightChartData
import app.chart.editAbdomenCircumference
import app.chart.editAbdomenFold
import app.chart.editAnkleCircumference
import app.chart.editAxillaFold
import app.chart.editBicepsFold
import app.chart.editButtocksCircumference
import app.chart.editCalfFold
import app.chart.editChestBottomCircumference
import app.chart.editChestFold
import app.chart.editChestMaxCircumference
import app.chart.editChestTopCircumference
import app.chart.editForearmMaxCircumference
import app.chart.editHipBottomCircumference
import app.chart.editHipMiddleCircumference
import app.chart.editHipTopCircumference
import app.chart.editKneeCircumference
import app.chart.editLowerbackFold
import app.chart.editNeckCircumference
import app.chart.editShinCircumference
import app.chart.editShoulderMaxCircumference
import app.chart.editShoulderTopCircumference
import app.chart.editSubscapularFold
import app.chart.editSuprailiacFold
import app.chart.editThighFold
import app.chart.editTricepsFold
import app.chart.editWaistCircumference
import app.chart.editWeight
import app.chart.editWristCircumference
import app.chart.showCommentField
import app.chart.measureInput
import app.chart.showDateAndTimeFields
import java.math.BigDecimal
import java.util.Date
import java.util.Locale
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.ActionScreenData
import ru.mellerex.foodie.data.DialogData
import ru.mellerex.foodie.data.GirthsTrackerSets
import ru.mellerex.foodie.data.MeasureDialogData
import ru.mellerex.foodie.data.Measures
import ru.mellerex.foodie.data.MeasuresParams
import ru.mellerex.foodie.data.ScreenData
import ru.mellerex.foodie.data.SkinfoldsTrackerInputScreen
import ru.mellerex.foodie.data.SkinfoldsTrackerSets
import ru.mellerex.foodie.data.TrackersChartScreen
import ru.mellerex.foodie.data.WeightTrackerSets
import ru.mellerex.foodie.data.cutWeightDelta
import app.main.screens.rememberHorizontalScrollState as chartScrollState
import app.main.screens.rememberVerticalScrollState as screenScrollState
import app.action.formatWeight
import app.action.isPositive
import app.action.getPluralString as pluralResource
import app.action.MassUnits.selectedIndex as weightUnit

/**
 * Lays out the girths page in one vertically scrolling column: a header, the compact chart card,
 * an optional fat bar chart and the recent entries list. Everything shown comes from
 * girthsTrackerData and the girths tracker settings, read from uiModel when the column is
 * composed.
 */
@Composable
fun MainActivity.showGirthsTracker(screenData: ScreenData) {
    // Kept as a named value because inside the Column and Card lambdas the implicit receiver is
    // their scope, not the activity.
    val activity = this
    Surface(color = colorResource(R.color.background)) {
        // The modifier order matters: verticalScroll comes before both paddings, so the 12dp
        // padding and the extra 40dp at the bottom sit inside the scrolled content and move with
        // it, instead of framing a fixed viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(screenScrollState(screenData))
                .padding(12.dp)
                .padding(bottom = 40.dp)
        ) {
            // girthsTrackerData supplies history for the card click and the list, and bars for the
            // fat section; girthsTracker supplies the showFat flag.
            val girthsTrackerData = activity.uiModel.girthsTrackerData
            val girthsTracker = activity.uiModel.profile.settings.girthsTracker
            // One helper is remembered for the page and passed to both the compact chart and the
            // bar chart below, so both views work on the same instance across recompositions.
            val chart = remember { GirthsChartData(activity) }
            ScreenHeader(activity)
            Spacer(modifier = Modifier.height(10.dp))
            Card(
                // With entries the card opens the full chart with its series toggles.
                modifier = if (girthsTrackerData.history.isNotEmpty()) Modifier.clickable {
                    // The full-chart screen gets a freshly built helper, not the remembered one,
                    // together with chart type 1, which makes TrackerChart draw the large chart
                    // and its toggle row.
                    activity.uiModel.addScreen(TrackersChartScreen(GirthsChartData(activity), 1))
                }
                else Modifier.clickable(onClick = OpenGirthsInputScreenAction(activity))
            ) {
                // Chart type 2 with no modifier draws the fixed 120dp compact chart without any
                // toggles.
                TrackerChart(activity, chart, 2, screenData)
            }
            // The fat section is shown only when the user enabled the fat line and there are
            // variations to draw.
            if (girthsTracker.showFat && girthsTrackerData.bars.variations.isNotEmpty()) {
                // The heading and the bars card are emitted under the same condition, so the
                // heading never appears without its chart.
                SectionTitle(
                    stringResource(R.string.tracking_actions_bar_fat),
                    Modifier.padding(start = 2.dp, top = 24.dp, bottom = 10.dp)
                )
                Card {
                    // TrackerBars draws a 120dp bar chart view over the same helper used by the
                    // chart card above.
                    TrackerBars(activity, chart)
                }
            }
            // With an empty history the recent entries list is left out entirely, rather than
            // being drawn empty.
            if (girthsTrackerData.history.isNotEmpty()) {
                activity.RecentActionsList(girthsTrackerData.history)
            }
        }
    }
}

/**
 * Entry point for adding or editing a girths entry: screenData.data holds the action being edited,
 * and null means a new entry is created here.
 */
@Composable
fun MainActivity.showGirthsAction(screenData: ActionScreenData) {
    // remember keeps a new action instance stable across recompositions, so the form state and the
    // saved object stay the same one.
    val action = remember {
        // A new action is typed tracker_girths in the tracker group. Its measures start from the
        // profile's measures through defaultMeasures, so the form opens with the profile's current
        // values filled in.
        screenData.data ?: Action(
            type = "tracker_girths",
            typeGroup = "tracker",
            params = MeasuresParams(defaultMeasures(this))
        )
    }
    // All three tracker types share showMeasuresAction; action.type alone decides which fields the
    // form shows and which derived values are computed on save.
    showMeasuresAction(this, screenData, action)
}

/**
 * Builds the entry screen as a column: a scrolling form above a divider and a bottom bar holding
 * the save button. The state holders are created here and passed down as MutableState, so the form
 * writes and saveMeasuresAction reads the very same holders.
 */
@Composable
fun showMeasuresAction(activity: MainActivity, screenData: ActionScreenData, action: Action) {
    Column(modifier = Modifier.fillMaxSize()) {
        // isNew is decided by the screen data, not by the action, so any action passed in as data
        // is always handled as an edit, and an edit goes to updateAction.
        val isNew = screenData.data == null
        // Read here and handed to saveMeasuresAction, which only uses it for new entries to decide
        // whether the profile's measures are updated as well.
        val hasGlobalReference = activity.uiModel.profile.settings.hasTrackersGlobalReference
        // The form state is remembered once per composition of this screen. Later changes to
        // action do not reset what the user typed.
        val date = remember { mutableStateOf((action.timestamp ?: Timestamp.now()).toDate()) }
        // Null when the action has no params or no comment. The comment field shows an empty
        // string for null, and an untouched field keeps the value null.
        val comment = remember { mutableStateOf(action.params?.comment) }
        // Params of another class, or none at all, fall back to an empty Measures(), so the form
        // still opens, with every field blank.
        val measures = remember {
            mutableStateOf((action.params as? MeasuresParams)?.measures ?: Measures())
        }
        // An existing action can only be saved after something was changed
        val valid = remember { mutableStateOf(if (isNew) isMeasuresValid(action, measures) else false) }
        // weight(1f) gives the form every bit of height the bottom bar does not take, which keeps
        // the save row pinned at the bottom while the form scrolls inside its own area.
        Surface(modifier = Modifier.weight(1f)) {
            MeasuresForm(activity, screenData, action, isNew, hasGlobalReference, date, comment, measures) {
                // Called by the form on each change, so the save button's enabled flag tracks the
                // current measures.
                validateMeasures(action, measures, valid)
            }
        }
        Divider()
        // The bottom bar sits outside the weighted Surface, so the Column measures it first and
        // the form gets whatever height is left.
        Surface {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // A new entry gets an icon-only confirm button, while an edit gets the labelled
                // save-changes button. Both read valid.value for their state and run the same save
                // with the same holders.
                if (isNew) {
                    Button(
                        onClick = {
                            saveMeasuresAction(action, isNew, activity, hasGlobalReference, valid, date, comment, measures)
                        },
                        enabled = valid.value
                    ) {
                        Icon(painterResource(R.drawable.ic_baseline_done_24px), contentDescription = null)
                    }
                } else {
                    IconTextButton(
                        R.string.save_changes_label,
                        R.drawable.ic_baseline_done_24px,
                        valid.value
                    ) {
                        saveMeasuresAction(action, isNew, activity, hasGlobalReference, valid, date, comment, measures)
                    }
                }
            }
        }
    }
}

/**
 * Pure check shared by the initial valid state of a new entry and by validateMeasures on every
 * change. Example: a weight action with weight null gives false, the same action with a weight
 * entered gives true, and any other type, including an unknown one, gives true without looking at
 * measures.
 */
fun isMeasuresValid(action: Action, measures: MutableState<Measures>): Boolean {
    // Only weight entries require a value, namely the weight itself. Girths and skinfolds may be
    // saved with any subset of fields.
    return action.type != "tracker_weight" || measures.value.weight != null
}

/**
 * Same layout as the girths page, driven by skinfoldsTrackerData and the skinfolds tracker
 * settings instead.
 */
@Composable
fun MainActivity.showSkinfoldsTracker(screenData: ScreenData) {
    // Named for the same reason as on the girths page: inside the nested lambdas this refers to
    // the layout scope.
    val activity = this
    Surface(color = colorResource(R.color.background)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(screenScrollState(screenData))
                .padding(12.dp)
                .padding(bottom = 40.dp)
        ) {
            // history controls the card click and the recent list, and bars.variations controls
            // the fat section.
            val skinfoldsTrackerData = activity.uiModel.skinfoldsTrackerData
            val skinfoldsTracker = activity.uiModel.profile.settings.skinfoldsTracker
            // Remembered once and shared by the compact chart and the bar chart, as on the girths
            // page.
            val chart = remember { SkinfoldsChartData(activity) }
            ScreenHeader(activity)
            Spacer(modifier = Modifier.height(10.dp))
            // Without history a tap pushes a SkinfoldsTrackerInputScreen directly, where the
            // girths page uses OpenGirthsInputScreenAction. With history it opens the full chart
            // with a fresh helper and chart type 1.
            Card(
                // With entries the card opens the full chart with its series toggles.
                modifier = if (skinfoldsTrackerData.history.isNotEmpty()) Modifier.clickable {
                    activity.uiModel.addScreen(TrackersChartScreen(SkinfoldsChartData(activity), 1))
                }
                else Modifier.clickable { activity.uiModel.addScreen(SkinfoldsTrackerInputScreen()) }
            ) {
                TrackerChart(activity, chart, 2, screenData)
            }
            // showFat is the same flag that the fat toggle in the full skinfolds chart writes, so
            // switching the fat line off there also hides this bar section.
            if (skinfoldsTracker.showFat && skinfoldsTrackerData.bars.variations.isNotEmpty()) {
                SectionTitle(
                    stringResource(R.string.tracking_actions_bar_fat),
                    Modifier.padding(start = 2.dp, top = 24.dp, bottom = 10.dp)
                )
                Card {
                    TrackerBars(activity, chart)
                }
            }
            // The list only appears when there is at least one entry.
            if (skinfoldsTrackerData.history.isNotEmpty()) {
                activity.RecentActionsList(skinfoldsTrackerData.history)
            }
        }
    }
}

/**
 * Entry point for adding or editing a skinfolds entry. A null screenData.data means a new action
 * typed tracker_skinfolds, which is prefilled from the profile's measures.
 */
@Composable
fun MainActivity.showSkinfoldsAction(screenData: ActionScreenData) {
    val action = remember {
        screenData.data ?: Action(
            type = "tracker_skinfolds",
            typeGroup = "tracker",
            params = MeasuresParams(defaultMeasures(this))
        )
    }
    // Hands over to the shared entry screen; the skinfolds fields and the derived fat percent are
    // chosen there from action.type.
    showMeasuresAction(this, screenData, action)
}

/**
 * Full-screen chart pushed from any tracker card. The chart helper and the chart type both arrive
 * in the TrackersChartScreen passed to addScreen.
 */
@Composable
fun MainActivity.showTrackersChart(screenData: TrackersChartScreen) {
    val activity = this
    Surface {
        // Unlike the tracker pages, this column does not scroll: the header takes its own height
        // and the chart, through Modifier.weight(1f), gets the rest.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 88.dp)
        ) {
            Box(modifier = Modifier.padding(16.dp)) {
                ScreenHeader(activity)
            }
            // chartType comes from the screen data, so the same screen can show either chart type,
            // filling the remaining height.
            TrackerChart(activity, screenData.data, screenData.chartType, screenData, Modifier.weight(1f))
        }
    }
}

/**
 * The busiest tracker page: a row with a statistics card and a goal card, the compact chart,
 * optional perfect-weight and BMI cards, a weight bar chart and recent entries. Every value comes
 * from weightTrackerData and the weight tracker settings, and the goal dialog flag is the only
 * local state.
 */
@Composable
fun MainActivity.showWeightTracker(screenData: ScreenData) {
    val activity = this
    Surface(color = colorResource(R.color.background)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(screenScrollState(screenData))
                .padding(12.dp)
                .padding(bottom = 40.dp)
        ) {
            val weightTracker = activity.uiModel.profile.settings.weightTracker
            // The local value shadows the imported weightUnit function, so inside this function
            // weightUnit is the selected unit passed to every formatWeight call.
            val weightUnit = weightUnit(activity)
            val weightTrackerData = activity.uiModel.weightTrackerData
            // Only the first history entry is read, taken as the latest measurement. With an empty
            // history, or params that are not MeasuresParams, both values are null and the
            // dependent cards are hidden.
            val (measures, timestamp) = weightTrackerData.history.firstOrNull()?.action?.let { action ->
                (action.params as? MeasuresParams)?.measures to action.timestamp
            } ?: (null to null)
            // Shared by the compact chart card and the weight bar chart further down.
            val chart = remember { WeightChartData(activity) }
            ScreenHeader(activity)
            Spacer(modifier = Modifier.height(10.dp))
            // The row is 176dp when there are at least two entries, so that a statistics card may
            // appear, and 152dp otherwise. The goal card always takes the full row height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((if (weightTrackerData.history.size > 1) 176 else 152).dp)
            ) {
                // Statistics need at least two entries. With fewer, the goal box is the only
                // weighted child in the row, so it takes the whole width.
                if (weightTrackerData.history.size > 1) {
                    val stats = weightTrackerData.stats
                    // stats can still be null here. In that case the spacer is skipped as well, so
                    // no empty gap is left before the goal card.
                    if (stats != null) {
                        // The weights 0.55 and 0.45 split the width that remains after the 12dp
                        // spacer between the statistics card and the goal card.
                        Box(modifier = Modifier.weight(0.55f).fillMaxHeight()) {
                            // A zero-day span, e.g. all entries on the same day, uses the title
                            // without a day count instead of pluralising zero.
                            val title = if (stats.days > 0) {
                                // stats.days is passed twice: once as the quantity that picks the
                                // plural form, and once as the number formatted into that form.
                                stringResource(
                                    R.string.tracking_range_change_days,
                                    pluralResource(R.plurals.days_plurals, stats.days, stats.days)
                                )
                            } else {
                                stringResource(R.string.tracking_range_change)
                            }
                            // The four figures are formatted as max, min, average and last, in
                            // that order, as the four arguments of tracking_range_change_details.
                            // All of them use numberFormat1 and the selected unit.
                            InfoCard(
                                title,
                                Modifier.matchParentSize(),
                                stringResource(
                                    R.string.tracking_range_change_details,
                                    formatWeight(activity, weightUnit, stats.max, activity.numberFormat1),
                                    formatWeight(activity, weightUnit, stats.min, activity.numberFormat1),
                                    formatWeight(activity, weightUnit, stats.average, activity.numberFormat1),
                                    formatWeight(activity, weightUnit, stats.last, activity.numberFormat1)
                                )
                            ) {
                                // WeightDeltaBadge returns a function that is called at once here,
                                // inside the card's content slot.
                                WeightDeltaBadge(stats, activity, weightUnit)()
                            }
                        }
                        Spacer(modifier = Modifier.width(12.dp))
                    }
                }
                // The dialog flag is remembered locally, so it resets when the page leaves
                // composition. Only the edit icon on the goal card sets it to true.
                var showGoalDialog by remember { mutableStateOf(false) }
                if (showGoalDialog) {
                    // Confirming stores the new goal through updateWeightTrackerSets on a copy of
                    // the current weight tracker settings. The second lambda sets the flag back to
                    // false, which removes the dialog.
                    MeasureDialog(
                        MeasureDialogData(weightTracker.weightGoal, "DialogWeightSet") { goal ->
                            updateWeightTrackerSets(activity, weightTracker.copy(weightGoal = goal))
                        },
                        { showGoalDialog = false }
                    )
                }
                Box(modifier = Modifier.weight(0.45f).fillMaxHeight()) {
                    // The goal and the latest weight are turned into BigDecimal so the subtraction
                    // below is exact. Each one is null when its source value is null.
                    val goal = weightTracker.weightGoal?.let { BigDecimal(it) }
                    val current = measures?.weight?.let { BigDecimal(it) }
                    // Example: a goal of 70 and a current weight of 75.5 give 70 - 75.5 = -5.5
                    // before cutWeightDelta. If either isPositive check fails, delta stays null.
                    val delta = if (goal.isPositive() && current.isPositive()) {
                        // The delta is goal minus current, so a negative value means weight still
                        // has to be lost. The !! operators rely on isPositive having rejected nulls;
                        // cutWeightDelta may further trim the value.
                        cutWeightDelta(goal!! - current!!)
                    } else {
                        null
                    }
                    // goalContent is only passed to the card when a goal exists, so the let inside
                    // it checks the same value a second time.
                    val goalContent: @Composable () -> Unit = {
                        goal?.let { ValueWeightGoalContent(activity, weightUnit, it)() }
                    }
                    val title = stringResource(R.string.tracking_goal_weight)
                    // The order matters. With no goal the card offers to add one. With a goal and
                    // the latest entry it shows the remaining delta, or the done text when the
                    // delta is zero. With a goal but no usable current weight it shows the plan
                    // text.
                    val details = if (goal == null) {
                        activity.getString(R.string.tracking_goal_weight_add)
                    } else if (delta != null && timestamp != null) {
                        // formatWeightDelta returns null for an exact zero, which is how a reached
                        // goal ends up showing the done text. The date of the latest entry,
                        // formatted with activity.dateFormat, is the second argument of the
                        // details string.
                        val deltaText = formatWeightDelta(activity, delta)
                        if (deltaText != null) {
                            activity.getString(
                                R.string.tracking_goal_weight_details,
                                deltaText,
                                activity.dateFormat.format(timestamp.toDate())
                            )
                        } else {
                            activity.getString(R.string.tracking_goal_weight_done)
                        }
                    } else {
                        activity.getString(R.string.tracking_goal_weight_plan)
                    }
                    // The card gets an edit icon whose click opens the goal dialog. It gets a
                    // value slot only when a goal is set.
                    InfoCard(
                        title,
                        Modifier.matchParentSize(),
                        details,
                        R.drawable.ic_outline_edit_18px,
                        { showGoalDialog = true },
                        if (goal != null) goalContent else null
                    )
                }
            }
            Spacer(modifier = Modifier.height(12.dp))
            Card(
                // With entries the card opens the full chart with its series toggles.
                modifier = if (weightTrackerData.history.isNotEmpty()) Modifier.clickable {
                    // As on the other pages, the full chart gets a fresh helper and chart type 1.
                    // With no history, a tap runs AddWeightTrackerAction instead.
                    activity.uiModel.addScreen(TrackersChartScreen(WeightChartData(activity), 1))
                }
                else Modifier.clickable(onClick = AddWeightTrackerAction(activity))
            ) {
                // Compact 120dp chart over the remembered helper.
                TrackerChart(activity, chart, 2, screenData)
            }
            // The perfect-weight and BMI chips need a dated latest measurement with at least one
            // of the two derived values. They are derived only when weight actions are saved.
            if (timestamp != null && measures != null && (measures.perfectWeight != null || measures.bmi != null)) {
                Spacer(modifier = Modifier.height(12.dp))
                // Each chip appears only when the latest entry holds its derived value. Toggling a
                // chip writes its show flag into the weight tracker settings through
                // updateWeightTrackerSets.
                Row {
                    if (measures.perfectWeight != null) {
                        ToggleChip(
                            stringResource(R.string.group_tracking_perfect_weight),
                            weightTracker.showPerfectWeight,
                            R.color.valuePerfectWeight
                        ) { checked ->
                            updateWeightTrackerSets(activity, weightTracker.copy(showPerfectWeight = checked))
                        }
                        // The spacer follows the perfect-weight chip only, so there is no trailing
                        // gap when the BMI chip is absent.
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                    if (measures.bmi != null) {
                        ToggleChip(
                            stringResource(R.string.group_tracking_bmi),
                            weightTracker.showBmi,
                            R.color.valueBMI
                        ) { checked ->
                            updateWeightTrackerSets(activity, weightTracker.copy(showBmi = checked))
                        }
                    }
                }
                // The cards read the same flags as the chips above, so switching a chip off
                // removes its card once the page is recomposed with the new settings.
                if (weightTracker.showPerfectWeight || weightTracker.showBmi) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                            .height(184.dp)
                    ) {
                        if (weightTracker.showPerfectWeight) {
                            // The stored value of the latest entry, which saveMeasuresAction
                            // derived with withPerfectWeight when the weight entry was saved.
                            val perfectWeight = measures.perfectWeight?.let { BigDecimal(it) }
                            if (perfectWeight != null) {
                                Box(modifier = Modifier.weight(0.45f).fillMaxHeight()) {
                                    val current = measures.weight?.let { BigDecimal(it) }
                                    // Example: a perfect weight of 68 and a current weight of 72
                                    // give 68 - 72 = -4, which is shown with a minus sign as the
                                    // amount still to lose.
                                    val delta = if (perfectWeight.isPositive() && current.isPositive()) {
                                        // perfectWeight is non-null here, so only current needs
                                        // the !!; isPositive guards both before subtraction.
                                        cutWeightDelta(perfectWeight - current!!)
                                    } else {
                                        null
                                    }
                                    // The title carries the latest entry's date, since the perfect
                                    // weight was derived from that entry.
                                    val title = titleWithDate(
                                        activity,
                                        stringResource(R.string.tracking_ideal_weight),
                                        timestamp
                                    )
                                    // A null delta covers both a missing current weight and a zero
                                    // difference. Either way the card shows the done text.
                                    val deltaText = delta?.let { formatWeightDelta(activity, it) }
                                    // The help icon opens showTrackerHelp with the ideal-weight
                                    // title, which then shows the ideal-weight info text.
                                    InfoCard(
                                        title,
                                        Modifier.matchParentSize(),
                                        if (deltaText != null) {
                                            activity.getString(R.string.tracking_ideal_weight_details, deltaText)
                                        } else {
                                            activity.getString(R.string.tracking_ideal_weight_done)
                                        },
                                        R.drawable.ic_baseline_help_outline_18px,
                                        { showTrackerHelp(activity, R.string.tracking_ideal_weight) }
                                    ) {
                                        // The perfect weight is formatted with the same unit and
                                        // number format as the other weight figures on this page.
                                        Text(formatWeight(activity, weightUnit, perfectWeight, activity.numberFormat1))
                                    }
                                }
                                Spacer(modifier = Modifier.width(12.dp))
                            }
                        }
                        if (weightTracker.showBmi) {
                            // The BMI stored with the latest entry, derived by withBmi when the
                            // entry was saved.
                            val bmi = measures.bmi?.let { BigDecimal(it) }
                            if (bmi != null) {
                                // BMI category: index of the first bound above the value, 6 if none
                                val bounds = doubleArrayOf(16.0, 18.5, 25.0, 30.0, 35.0, 40.0)
                                // Uses BigDecimal(it.toString()) rather than BigDecimal(double) so
                                // each bound compares as its exact decimal text; 18.5 stays 18.5.
                                // A value equal to a bound falls into the next category, e.g. a
                                // BMI of 25.0 gives index 3, and 40.0 or more gives 6.
                                var category = bounds.indexOfFirst { bmi < BigDecimal(it.toString()) }
                                // indexOfFirst returns -1 when no bound is above the value, so
                                // that case is mapped to the last category. The label array
                                // therefore needs at least seven entries.
                                if (category < 0) {
                                    category = 6
                                }
                                // The weight and both norm bounds come from the same latest entry.
                                // The bounds are stored values and are not computed here.
                                val weight = measures.weight?.let { BigDecimal(it) }
                                val maxNormWeight = measures.bmiMaxNormWeight?.let { BigDecimal(it) }
                                val minNormWeight = measures.bmiMinNormWeight?.let { BigDecimal(it) }
                                val (normDelta, normWeightText) =
                                    if (weight.isPositive() && maxNormWeight.isPositive() && minNormWeight.isPositive()) {
                                        // Computes the distance to the nearest edge of the norm
                                        // range. Above the range the delta is negative, e.g.
                                        // weight 82 with max 75 gives -7 towards 75. Below it the
                                        // delta is positive, e.g. weight 50 with min 55 gives +5
                                        // towards 55.
                                        val (delta, target) = if (weight!! > maxNormWeight!!) {
                                            (maxNormWeight - weight) to maxNormWeight
                                        } else if (weight < minNormWeight!!) {
                                            (minNormWeight - weight) to minNormWeight
                                        } else {
                                            // Inside the range the delta is zero, which
                                            // formatWeightDelta turns into null, so no delta
                                            // sentence is shown and the target text stays empty.
                                            BigDecimal(0.0) to null
                                        }
                                        // The pair carries the signed delta and the formatted
                                        // target weight, which later become the two arguments of
                                        // tracking_bmi_details_delta.
                                        Pair(
                                            delta,
                                            if (target == null) "" else formatWeight(
                                                activity,
                                                weightUnit,
                                                target,
                                                activity.numberFormat1
                                            )
                                        )
                                    } else {
                                        // Without weight or both norm bounds there is no delta; an
                                        // empty text keeps the destructured pair non-null for the
                                        // details string.
                                        Pair(null, "")
                                    }
                                // The BMI box takes 0.55 of the row's weighted width, and the
                                // perfect-weight box takes 0.45.
                                Box(modifier = Modifier.weight(0.55f).fillMaxHeight()) {
                                    // The title is dated with the latest entry's timestamp, like
                                    // the ideal-weight card.
                                    val title = titleWithDate(activity, stringResource(R.string.tracking_bmi), timestamp)
                                    // category is always between 0 and 6, so this lookup relies on
                                    // calc_imt_cats_labels holding seven entries in the order of
                                    // the bounds.
                                    val categoryLabel = activity.resources
                                        .getStringArray(R.array.calc_imt_cats_labels)[category]
                                        .lowercase(Locale.getDefault())
                                    // normDelta is null when inputs are missing and zero when the
                                    // weight is inside the range. In both cases deltaText ends up
                                    // null.
                                    val deltaText = normDelta?.let { formatWeightDelta(activity, it) }
                                    val deltaDetails = if (deltaText != null) {
                                        // deltaDetails is empty unless the weight is outside the
                                        // norm range, and it is embedded into the main BMI details
                                        // string.
                                        activity.getString(R.string.tracking_bmi_details_delta, normWeightText, deltaText) ?: ""
                                    } else {
                                        ""
                                    }
                                    // The category label and deltaDetails fill
                                    // tracking_bmi_details. With an empty deltaDetails, only the
                                    // category sentence has any content.
                                    InfoCard(
                                        title,
                                        Modifier.matchParentSize(),
                                        activity.getString(R.string.tracking_bmi_details, categoryLabel, deltaDetails),
                                        R.drawable.ic_baseline_help_outline_18px,
                                        { showTrackerHelp(activity, R.string.tracking_bmi) }
                                    ) {
                                        // toPlainString shows the stored digits without exponent
                                        // notation and without the numberFormat1 rounding used for
                                        // weights.
                                        Text(bmi.toPlainString())
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Unlike the girths and skinfolds pages, the weight bars are not tied to any settings
            // flag; they appear whenever there are variations.
            if (weightTrackerData.bars.variations.isNotEmpty()) {
                SectionTitle(
                    stringResource(R.string.tracking_actions_bar_weight),
                    Modifier.padding(start = 2.dp, top = 24.dp, bottom = 10.dp)
                )
                Card {
                    TrackerBars(activity, chart)
                }
            }
            // The recent list is built from the full weight history, whose first entry also fed
            // the cards above.
            if (weightTrackerData.history.isNotEmpty()) {
                activity.RecentActionsList(weightTrackerData.history)
            }
        }
    }
}

/**
 * Entry point for adding or editing a weight entry. A new action is typed tracker_weight, so
 * isMeasuresValid keeps the save button off until a weight is entered.
 */
@Composable
fun MainActivity.showWeightAction(screenData: ActionScreenData) {
    val action = remember {
        screenData.data ?: Action(
            type = "tracker_weight",
            typeGroup = "tracker",
            params = MeasuresParams(defaultMeasures(this))
        )
    }
    // Hands over to the shared entry screen; the weight fields and the body-composition inputs are
    // chosen there from action.type.
    showMeasuresAction(this, screenData, action)
}

/**
 * Stores the result in the shared holder that enables the save button. MeasuresForm's onChange
 * reaches this function after every field, date and comment edit.
 */
fun validateMeasures(action: Action, measures: MutableState<Measures>, valid: MutableState<Boolean>) {
    valid.value = isMeasuresValid(action, measures)
}

/**
 * Turns the form state into the stored entry. It sets the timestamp and the params on the given
 * action object itself, then passes that same object to the UI model.
 */
fun saveMeasuresAction(
    action: Action,
    isNew: Boolean,
    activity: MainActivity,
    hasGlobalReference: Boolean,
    valid: MutableState<Boolean>,
    date: MutableState<Date>,
    comment: MutableState<String?>,
    measures: MutableState<Measures>
) {
    // Guards against double submission, because valid is reset to false after saving. Clicks on a
    // stale enabled button are then ignored.
    if (valid.value) {
        // The picked date becomes the timestamp, not the moment of saving. For a new entry, the
        // date state started at Timestamp.now().
        action.timestamp = Timestamp(date.value)
        // The params are copied so the comment and measures changes below do not mutate the object
        // still held by the original action before it is reassigned.
        val params = ((action.params as? MeasuresParams) ?: MeasuresParams()).copy()
        params.comment = comment.value
        // amount stays 0 for a type not listed below, and in that case the measures are also
        // stored exactly as typed.
        var amount = 0
        // Derived values are calculated depending on the tracker type
        val savedMeasures = when (action.type) {
            "tracker_weight" -> {
                // Each amount is read from the raw measures, before any derived values are added.
                amount = measures.value.weightParamsAmount
                // withBmi runs first and withPerfectWeight second, on its result. The chain yields
                // the stored value, and measures.value itself is not reassigned here.
                measures.value.withBmi().withPerfectWeight()
            }
            "tracker_girths" -> {
                amount = measures.value.girthsAmount
                measures.value.withFatPercentByGirths()
            }
            "tracker_skinfolds" -> {
                amount = measures.value.skinfoldsAmount
                measures.value.withFatPercentBySkinfolds()
            }
            else -> measures.value
        }
        // All three writes go to the copy, and action.params is replaced only once the copy is
        // complete.
        params.measures = savedMeasures
        params.amount = amount
        action.params = params
        // New entries go to the action store. Existing ones are updated through the UI model
        // instead.
        if (isNew) {
            activity.uiModel.addAction(action)
        } else {
            activity.uiModel.updateAction(action)
        }
        // Only new entries update the shared profile measures, and only when the global reference
        // setting is on. Raw measures are passed, not the derived ones.
        if (isNew && hasGlobalReference) {
            activity.uiModel.updateMeasures(measures.value)
        }
        // Disables the save button until the next change. This also stops an edit from being saved
        // twice.
        valid.value = false
    }
}

/** Signed weight difference, or null when there is no difference. */
fun formatWeightDelta(activity: MainActivity, delta: BigDecimal): String? {
    // The sign is added separately because the magnitude is formatted from abs(). For example -1.5
    // becomes "-1.5 kg" and 2 becomes "+2 kg", depending on the unit and number format.
    val text = formatWeight(activity, weightUnit(activity), delta.abs(), activity.numberFormat1)
    // compareTo is used instead of equals because BigDecimal equals also compares scale, so 0.00
    // would not equal 0.0. A zero delta of any scale therefore returns null, which callers treat
    // as the goal being reached.
    return when (delta.compareTo(BigDecimal(0.0))) {
        -1 -> "-$text"
        // Only an exact zero reaches the else branch. Any positive value, however small, gets a
        // plus sign in front of whatever formatWeight produced for it.
        1 -> "+$text"
        else -> null
    }
}

/**
 * Builds card titles as the title plus a date formatted with activity.dateFormat, both used as
 * arguments of tracking_card_title_with_date.
 */
fun titleWithDate(activity: MainActivity, title: String, timestamp: Timestamp): String {
    return activity.getString(
        R.string.tracking_card_title_with_date,
        title,
        activity.dateFormat.format(timestamp.toDate())
    )
}

/**
 * updateWeightTrackerSets and saveWeightTrackerSets do the same thing: they replace only the
 * weight tracker part of the current settings.
 */
fun updateWeightTrackerSets(activity: MainActivity, sets: WeightTrackerSets) =
    activity.uiModel.updateSettings(activity.uiModel.profile.settings.copy(weightTracker = sets))

/**
 * Chart type 1 is the large chart with line toggles, type 2 the compact one.
 * Without a modifier the chart gets a fixed height.
 */
@Composable
fun TrackerChart(
    activity: MainActivity,
    chartData: ChartData,
    chartType: Int,
    screenData: ScreenData? = null,
    modifier: Modifier? = null
) {
    // A missing modifier means a fixed-height embedded chart with tighter toggle padding. A
    // modifier means it fills the space it is given, as on the full chart screen.
    val compact = modifier == null
    // On every call in this file, screenData is given and modifier is given only by the full-chart
    // screen. So the embedded chart cards draw compact fixed-height charts, and showTrackersChart
    // draws the large flexible one.
    if (chartType == 1) {
        // Type 1 is 240dp high when fixed, and type 2 below is 120dp. Any other chart type renders
        // nothing.
        val chartModifier = modifier?.fillMaxWidth()?.padding(horizontal = 12.dp)
            ?: Modifier.fillMaxWidth().requiredHeight(240.dp)
        // The view is created once by the factory. update re-applies chartData on each
        // recomposition where it changed.
        AndroidView(
            factory = ContextValueProvider(chartData),
            modifier = chartModifier,
            update = DismissClickHandler(chartData)
        )
        // Computed once for the weight branch. Girths and skinfolds are matched again with is
        // checks in the branches below.
        val isWeight = chartData is WeightChartData
        // Toggles are shown only for a chart type whose tracker already has history. Unknown chart
        // data shows none.
        val hasHistory = when (chartData) {
            is WeightChartData -> activity.uiModel.weightTrackerData.history.isNotEmpty()
            is GirthsChartData -> activity.uiModel.girthsTrackerData.history.isNotEmpty()
            is SkinfoldsChartData -> activity.uiModel.skinfoldsTrackerData.history.isNotEmpty()
            else -> false
        }
        // The whole toggle row is skipped while the chart's tracker has no history, even if some
        // settings flags are on.
        if (hasHistory) {
            // With screenData, the row's horizontal scroll position comes from chartScrollState
            // for that screen. Without it, a local scroll state is remembered. The padding is 6dp
            // at the sides and 16dp on top when compact, and 16dp and 24dp otherwise.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(
                        if (screenData != null) chartScrollState(screenData) else rememberScrollState()
                    )
                    .padding(horizontal = if (compact) 6.dp else 16.dp)
                    .padding(top = if (compact) 16.dp else 24.dp)
            ) {
                if (isWeight) {
                    // Weight toggles write through saveWeightTrackerSets, which copies the current
                    // settings and replaces only the weight tracker part.
                    val weightTracker = activity.uiModel.profile.settings.weightTracker
                    // The goal line toggle only appears once a goal exists, since there is nothing
                    // to draw without one.
                    if (weightTracker.weightGoal != null) {
                        // The toggle's checked state is weightTracker.showWeightGoal, and the
                        // callback stores the new value in a copy of the same settings.
                        ActionButton(
                            stringResource(R.string.group_tracking_goal),
                            weightTracker.showWeightGoal,
                            R.color.valueWeightGoal
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showWeightGoal = checked))
                        }
                    }
                    val lines = activity.uiModel.weightTrackerData.lines
                    // Each toggle appears only when its line has points, so the row lists only
                    // data the user actually recorded.
                    if (lines.fatMass.isNotEmpty()) {
                        // Mass and percent variants of one component share a color; fat mass and
                        // fat percent both use valueFat, so only the label tells them apart.
                        ActionButton(
                            stringResource(R.string.group_tracking_fat),
                            weightTracker.showFatMass,
                            R.color.valueFat
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showFatMass = checked))
                        }
                    }
                    if (lines.fatPercent.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_fat_percent),
                            weightTracker.showFatPercent,
                            R.color.valueFat
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showFatPercent = checked))
                        }
                    }
                    if (lines.waterMass.isNotEmpty()) {
                        // Water mass and water percent both use valueWater, like the other mass
                        // and percent pairs.
                        ActionButton(
                            stringResource(R.string.group_tracking_water),
                            weightTracker.showWaterMass,
                            R.color.valueWater
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showWaterMass = checked))
                        }
                    }
                    if (lines.waterPercent.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_water_percent),
                            weightTracker.showWaterPercent,
                            R.color.valueWater
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showWaterPercent = checked))
                        }
                    }
                    if (lines.muscleMass.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_muscle),
                            weightTracker.showMuscleMass,
                            R.color.valueMuscle
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showMuscleMass = checked))
                        }
                    }
                    if (lines.musclePercent.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_muscle_percent),
                            weightTracker.showMusclePercent,
                            R.color.valueMuscle
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showMusclePercent = checked))
                        }
                    }
                    if (lines.boneMass.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_bone),
                            weightTracker.showBoneMass,
                            R.color.valueBone
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showBoneMass = checked))
                        }
                    }
                    if (lines.bonePercent.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_bone_percent),
                            weightTracker.showBonePercent,
                            R.color.valueBone
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showBonePercent = checked))
                        }
                    }
                    if (lines.visceralMass.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_visceral),
                            weightTracker.showVisceralMass,
                            R.color.valueVisceral
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showVisceralMass = checked))
                        }
                    }
                    if (lines.visceralPercent.isNotEmpty()) {
                        // The last toggle of each row, visceral percent here and ankle and lower
                        // back in the other rows, passes an extra false argument that the other
                        // toggles leave out.
                        ActionButton(
                            stringResource(R.string.group_tracking_visceral_percent),
                            weightTracker.showVisceralPercent,
                            R.color.valueVisceral,
                            false
                        ) { checked ->
                            saveWeightTrackerSets(activity, weightTracker.copy(showVisceralPercent = checked))
                        }
                    }
                } else if (chartData is GirthsChartData) {
                    // Girths toggles write through updateGirthsTrackerSets, which replaces only
                    // the girths part of the settings.
                    val girthsTracker = activity.uiModel.profile.settings.girthsTracker
                    val lines = activity.uiModel.girthsTrackerData.lines
                    // The fat percent toggle writes the same showFat flag that gates the fat bar
                    // section on the girths page.
                    if (lines.fat.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_fat_percent),
                            girthsTracker.showFat,
                            R.color.valueFat
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showFat = checked))
                        }
                    }
                    if (lines.neck.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_neck_hint),
                            girthsTracker.showNeck,
                            R.color.chartValueCircNeck
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showNeck = checked))
                        }
                    }
                    // Lines of one body area share a color: the three chest girths all use
                    // chartValueCircBody.
                    if (lines.chestMax.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_chest_max_hint),
                            girthsTracker.showChestMax,
                            R.color.chartValueCircBody
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showChestMax = checked))
                        }
                    }
                    if (lines.chestTop.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_chest_top_hint),
                            girthsTracker.showChestTop,
                            R.color.chartValueCircBody
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showChestTop = checked))
                        }
                    }
                    if (lines.chestBottom.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_chest_bottom_hint),
                            girthsTracker.showChestBottom,
                            R.color.chartValueCircBody
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showChestBottom = checked))
                        }
                    }
                    // Waist and abdomen share chartValueCircWaist.
                    if (lines.waist.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_waist_hint),
                            girthsTracker.showWaist,
                            R.color.chartValueCircWaist
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showWaist = checked))
                        }
                    }
                    if (lines.abdomen.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_abdomen_hint),
                            girthsTracker.showAbdomen,
                            R.color.chartValueCircWaist
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showAbdomen = checked))
                        }
                    }
                    if (lines.buttocks.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_buttocks_hint),
                            girthsTracker.showButtocks,
                            R.color.chartValueCircButtocks
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showButtocks = checked))
                        }
                    }
                    // The shoulder, forearm and wrist girths share chartValueCircArms.
                    if (lines.shoulderTop.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_shoulder_top_hint),
                            girthsTracker.showShoulderTop,
                            R.color.chartValueCircArms
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showShoulderTop = checked))
                        }
                    }
                    if (lines.shoulderMax.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_shoulder_max_hint),
                            girthsTracker.showShoulderMax,
                            R.color.chartValueCircArms
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showShoulderMax = checked))
                        }
                    }
                    if (lines.forearmMax.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_forearm_max_hint),
                            girthsTracker.showForearmMax,
                            R.color.chartValueCircArms
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showForearmMax = checked))
                        }
                    }
                    if (lines.wrist.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_wrist_hint),
                            girthsTracker.showWrist,
                            R.color.chartValueCircArms
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showWrist = checked))
                        }
                    }
                    // Every leg girth from hip top down to ankle uses chartValueCircLegs.
                    if (lines.hipTop.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_hip_top_hint),
                            girthsTracker.showHipTop,
                            R.color.chartValueCircLegs
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showHipTop = checked))
                        }
                    }
                    if (lines.hipMiddle.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_hip_middle_hint),
                            girthsTracker.showHipMiddle,
                            R.color.chartValueCircLegs
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showHipMiddle = checked))
                        }
                    }
                    if (lines.hipBottom.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_hip_bottom_hint),
                            girthsTracker.showHipBottom,
                            R.color.chartValueCircLegs
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showHipBottom = checked))
                        }
                    }
                    if (lines.knee.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_knee_hint),
                            girthsTracker.showKnee,
                            R.color.chartValueCircLegs
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showKnee = checked))
                        }
                    }
                    if (lines.shin.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_shin_hint),
                            girthsTracker.showShin,
                            R.color.chartValueCircLegs
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showShin = checked))
                        }
                    }
                    if (lines.ankle.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_ankle_hint),
                            girthsTracker.showAnkle,
                            R.color.chartValueCircLegs,
                            false
                        ) { checked ->
                            updateGirthsTrackerSets(activity, girthsTracker.copy(showAnkle = checked))
                        }
                    }
                } else if (chartData is SkinfoldsChartData) {
                    // Skinfolds toggles write through updateSkinfoldsTrackerSets, which replaces
                    // only the skinfolds part of the settings.
                    val skinfoldsTracker = activity.uiModel.profile.settings.skinfoldsTracker
                    val lines = activity.uiModel.skinfoldsTrackerData.lines
                    // This fat toggle writes the showFat flag that also gates the fat bar section
                    // on the skinfolds page.
                    if (lines.fat.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.group_tracking_fat_percent),
                            skinfoldsTracker.showFat,
                            R.color.valueFat
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showFat = checked))
                        }
                    }
                    if (lines.chest.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_chest_hint),
                            skinfoldsTracker.showChest,
                            R.color.chartValueFoldChest
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showChest = checked))
                        }
                    }
                    if (lines.biceps.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_biceps_hint),
                            skinfoldsTracker.showBiceps,
                            R.color.chartValueFoldArms
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showBiceps = checked))
                        }
                    }
                    // Axilla, subscapular and lower back share chartValueFoldBody, even though
                    // they are not next to each other in the row.
                    if (lines.axilla.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_axilla_hint),
                            skinfoldsTracker.showAxilla,
                            R.color.chartValueFoldBody
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showAxilla = checked))
                        }
                    }
                    if (lines.abdomen.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_abdomen_hint),
                            skinfoldsTracker.showAbdomen,
                            R.color.chartValueFoldAbdomen
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showAbdomen = checked))
                        }
                    }
                    if (lines.suprailiac.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_suprailiac_hint),
                            skinfoldsTracker.showSuprailiac,
                            R.color.chartValueFoldSuprailiac
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showSuprailiac = checked))
                        }
                    }
                    if (lines.thigh.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_thigh_hint),
                            skinfoldsTracker.showThigh,
                            R.color.chartValueFoldLegs
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showThigh = checked))
                        }
                    }
                    if (lines.calf.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_calf_hint),
                            skinfoldsTracker.showCalf,
                            R.color.chartValueFoldLegs
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showCalf = checked))
                        }
                    }
                    if (lines.subscapular.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_subscapular_hint),
                            skinfoldsTracker.showSubscapular,
                            R.color.chartValueFoldBody
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showSubscapular = checked))
                        }
                    }
                    if (lines.triceps.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_triceps_hint),
                            skinfoldsTracker.showTriceps,
                            R.color.chartValueFoldArms
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showTriceps = checked))
                        }
                    }
                    if (lines.lowerback.isNotEmpty()) {
                        ActionButton(
                            stringResource(R.string.calc_lowerback_hint),
                            skinfoldsTracker.showLowerback,
                            R.color.chartValueFoldBody,
                            false
                        ) { checked ->
                            updateSkinfoldsTrackerSets(activity, skinfoldsTracker.copy(showLowerback = checked))
                        }
                    }
                }
            }
        }
    } else if (chartType == 2) {
        // Type 2 has no toggles, only the chart view: it has 16dp side padding when a modifier is
        // given, and a fixed 120dp height otherwise.
        val chartModifier = modifier?.fillMaxWidth()?.padding(horizontal = 16.dp)
            ?: Modifier.fillMaxWidth().requiredHeight(120.dp)
        // The same factory and update helpers as type 1, built on the same chartData.
        AndroidView(
            factory = ContextValueProvider(chartData),
            modifier = chartModifier,
            update = DismissClickHandler(chartData)
        )
    }
}

/**
 * Copies the current settings with a new girths part and passes them to uiModel.updateSettings.
 */
fun updateGirthsTrackerSets(activity: MainActivity, sets: GirthsTrackerSets) =
    activity.uiModel.updateSettings(activity.uiModel.profile.settings.copy(girthsTracker = sets))

/**
 * Copies the current settings with a new skinfolds part and passes them to uiModel.updateSettings.
 */
fun updateSkinfoldsTrackerSets(activity: MainActivity, sets: SkinfoldsTrackerSets) =
    activity.uiModel.updateSettings(activity.uiModel.profile.settings.copy(skinfoldsTracker = sets))

/**
 * Same body as updateWeightTrackerSets. The chart toggles and the entry form's input mode chips
 * use this name.
 */
fun saveWeightTrackerSets(activity: MainActivity, sets: WeightTrackerSets) =
    activity.uiModel.updateSettings(activity.uiModel.profile.settings.copy(weightTracker = sets))

/**
 * The measures a new entry starts from: the profile's, which also hold the sex, age and height the
 * derived values need.
 */
fun defaultMeasures(activity: MainActivity): Measures = activity.uiModel.profile.measures

/**
 * The entry form: date and time, the tracker's own measures and a comment. The editors leave the
 * profile alone (enabled = false); every change goes to [measures] and is reported to [onChange].
 */
@Composable
fun MeasuresForm(
    activity: MainActivity,
    screenData: ActionScreenData,
    action: Action,
    isNew: Boolean,
    hasGlobalReference: Boolean,
    date: MutableState<Date>,
    comment: MutableState<String?>,
    measures: MutableState<Measures>,
    onChange: () -> Unit
) = with(activity) {
    // Helper used by every editor: it applies the copy lambda to the current measures, stores the
    // result and reports the change. For example, set { copy(circNeck = it) } with it = "38"
    // stores a new Measures that differs only in circNeck.
    fun set(change: Measures.() -> Measures) {
        measures.value = measures.value.change()
        onChange()
    }
    // m is a snapshot read when the form is composed, and the editors display its values. Each
    // change goes through set, which reads measures.value fresh instead of using m.
    val m = measures.value
    Column(modifier = Modifier.fillMaxSize().verticalScroll(screenScrollState(screenData)).padding(16.dp)) {
        // The pickers open at the date held in the shared calendar.
        calendar.time = date.value
        // A picked date replaces the date state and revalidates. It becomes the action timestamp
        // only when the entry is saved.
        showDateAndTimeFields(date.value) {
            date.value = it
            onChange()
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Only the fields of the action's own tracker type are shown. Any other type gets just the
        // date fields and the comment.
        when (action.type) {
            "tracker_weight" -> {
                // Entering a weight revalidates through set, which is what enables the save button
                // of a new weight entry.
                editWeight(m.weight, false) { set { copy(weight = it) } }
                // Body composition from smart scales, as percents (input mode 0) or masses (1); the
                // mode is kept in the weight tracker's settings.
                val sets = uiModel.profile.settings.weightTracker
                // percent is read from settings when composed, and it decides both which field
                // each input shows and which field its setter writes.
                val percent = sets.weightTrackerInputMode == 0
                TrackingComposables.WeightExtTextLambda()
                Row(modifier = Modifier.padding(vertical = 12.dp)) {
                    // Both chips write the mode into settings, so the choice carries over to later
                    // entries. The chip whose mode matches the stored one is shown as selected.
                    ToggleChip(stringResource(R.string.tracking_weight_ext_mode_percent), percent, R.color.primary) {
                        saveWeightTrackerSets(activity, sets.copy(weightTrackerInputMode = 0))
                    }
                    Spacer(modifier = Modifier.width(8.dp))
                    ToggleChip(stringResource(R.string.tracking_weight_ext_mode_mass), !percent, R.color.primary) {
                        saveWeightTrackerSets(activity, sets.copy(weightTrackerInputMode = 1))
                    }
                }
                // Each Triple holds a hint string id, the value for the current mode and a setter
                // for the same mode. In percent mode, entering 18 for fat stores fatPercent and
                // leaves fatMass as it was, so switching modes never clears the other mode's
                // values.
                listOf<Triple<Int, String?, (String?) -> Unit>>(
                    Triple(R.string.tracking_weight_ext_mass_fat_hint, if (percent) m.fatPercent else m.fatMass,
                        { v -> set { if (percent) copy(fatPercent = v) else copy(fatMass = v) } }),
                    Triple(R.string.tracking_weight_ext_mass_water_hint, if (percent) m.waterPercent else m.waterMass,
                        { v -> set { if (percent) copy(waterPercent = v) else copy(waterMass = v) } }),
                    Triple(R.string.tracking_weight_ext_mass_muscles_hint, if (percent) m.musclePercent else m.muscleMass,
                        { v -> set { if (percent) copy(musclePercent = v) else copy(muscleMass = v) } }),
                    Triple(R.string.tracking_weight_ext_mass_bones_hint, if (percent) m.bonePercent else m.boneMass,
                        { v -> set { if (percent) copy(bonePercent = v) else copy(boneMass = v) } }),
                    Triple(R.string.tracking_weight_ext_mass_visceral_hint, if (percent) m.visceralPercent else m.visceralMass,
                        { v -> set { if (percent) copy(visceralPercent = v) else copy(visceralMass = v) } })
                ).forEach { (hint, value, change) ->
                    val shown = if (percent) value?.let { numberFormatPercent.format(it.toDouble()) } ?: ""
                    else formatWeight(activity, weightUnit(activity), value, numberFormat1)
                    // In percent mode the value is formatted with numberFormatPercent, and null
                    // shows as an empty string; in mass mode it goes through formatWeight in the
                    // selected unit. The dialog id depends on the mode, and the setter becomes the
                    // dialog's action.
                    measureInput(shown, getString(hint), MeasureDialogData(value, if (percent) "DialogPercentSet" else "DialogMassSet", action = change))
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
            "tracker_girths" -> {
                // Each girth editor shows one stored value and writes one field through set. The
                // order here matches the girths toggle row in TrackerChart.
                editNeckCircumference(m.circNeck, false) { set { copy(circNeck = it) } }
                editChestMaxCircumference(m.circChestMax, false) { set { copy(circChestMax = it) } }
                editChestTopCircumference(m.circChestTop, false) { set { copy(circChestTop = it) } }
                editChestBottomCircumference(m.circChestBottom, false) { set { copy(circChestBottom = it) } }
                editWaistCircumference(m.circWaist, false) { set { copy(circWaist = it) } }
                editAbdomenCircumference(m.circAbdomen, false) { set { copy(circAbdomen = it) } }
                editButtocksCircumference(m.circButtocks, false) { set { copy(circButtocks = it) } }
                editShoulderTopCircumference(m.circShoulderTop, false) { set { copy(circShoulderTop = it) } }
                editShoulderMaxCircumference(m.circShoulderMax, false) { set { copy(circShoulderMax = it) } }
                editForearmMaxCircumference(m.circForearmMax, false) { set { copy(circForearmMax = it) } }
                editWristCircumference(m.circWrist, false) { set { copy(circWrist = it) } }
                editHipTopCircumference(m.circHipTop, false) { set { copy(circHipTop = it) } }
                editHipMiddleCircumference(m.circHipMiddle, false) { set { copy(circHipMiddle = it) } }
                editHipBottomCircumference(m.circHipBottom, false) { set { copy(circHipBottom = it) } }
                editKneeCircumference(m.circKnee, false) { set { copy(circKnee = it) } }
                editShinCircumference(m.circShin, false) { set { copy(circShin = it) } }
                editAnkleCircumference(m.circAnkle, false) { set { copy(circAnkle = it) } }
            }
            "tracker_skinfolds" -> {
                // Each skinfold editor writes one field through set, in the same order as the
                // skinfolds toggle row in TrackerChart.
                editChestFold(m.foldChest, false) { set { copy(foldChest = it) } }
                editBicepsFold(m.foldBiceps, false) { set { copy(foldBiceps = it) } }
                editAxillaFold(m.foldAxilla, false) { set { copy(foldAxilla = it) } }
                editAbdomenFold(m.foldAbdomen, false) { set { copy(foldAbdomen = it) } }
                editSuprailiacFold(m.foldSuprailiac, false) { set { copy(foldSuprailiac = it) } }
                editThighFold(m.foldThigh, false) { set { copy(foldThigh = it) } }
                editCalfFold(m.foldCalf, false) { set { copy(foldCalf = it) } }
                editSubscapularFold(m.foldSubscapular, false) { set { copy(foldSubscapular = it) } }
                editTricepsFold(m.foldTriceps, false) { set { copy(foldTriceps = it) } }
                editLowerbackFold(m.foldLowerback, false) { set { copy(foldLowerback = it) } }
            }
        }
        // The comment field comes after every type's fields. Null shows as empty, and each edit
        // stores the typed string and revalidates.
        showCommentField(comment.value ?: "") {
            comment.value = it
            onChange()
        }
    }
}

/**
 * The bar chart of a tracker's changes; it shares the helper with the line chart, so a highlight in
 * one is shown in the other.
 */
@Composable
fun TrackerBars(activity: MainActivity, chartData: ChartData) {
    // The factory and update helpers are built on the given chartData. The height is fixed at
    // 120dp, like the compact line chart.
    AndroidView(
        factory = ResolveContextValueAction(chartData),
        modifier = Modifier.fillMaxWidth().requiredHeight(120.dp),
        update = ClearChartHighlights(chartData)
    )
}

/** Explains a weight card (ideal weight or BMI) with the matching calculator's info text. */
fun showTrackerHelp(activity: MainActivity, titleId: Int) {
    // Shows the dialog by assigning uiModel.dialogData, with the card's title reused as the dialog
    // title. Only R.string.tracking_bmi maps to the BMI info text; any other id gets the
    // ideal-weight info text.
    activity.uiModel.dialogData = DialogData(
        title = activity.getString(titleId),
        message = activity.getString(
            if (titleId == R.string.tracking_bmi) R.string.calc_imt_info else R.string.calc_ideal_weight_info
        ),
        doneLabel = activity.getString(R.string.close_label)
    )
}
