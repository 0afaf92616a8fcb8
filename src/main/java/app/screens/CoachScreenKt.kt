/*
 * Builds the coach's Compose screens: a main scrolling page and a per-task detail page. The main
 * page lists the day's tasks, then cards for study, keto food and recipes. Tapping a task pushes a
 * TaskScreen through uiModel.addScreen. showTaskScreen reads that screen back, builds its
 * TaskDetails with buildTaskDetails, and adds inputs, action buttons, tips and history according
 * to the task type. The course handlers at the end change the profile and then call
 * uiModel.closeScreen; onMealSkip, onMeasureDone and onCourseStart write through saveCourse, which
 * also calls startReminders.
 */
package app.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.chart.renderActionTimestamp
import app.chart.renderLabeledButton
import app.chart.renderSettingsRow as InfoCard
import app.chart.renderSecondaryText as TextLabel
import app.chart.showCommentField
import app.chart.showDateAndTimeFields as TimeInput
import app.main.screens.IconFontFamily as IconFont
import app.main.screens.openHelp
import app.main.screens.rememberVerticalScrollState as screenScrollState
import com.google.firebase.Timestamp
import java.util.Date
import app.action.parseHtml as htmlToAnnotatedString
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.control.startReminders
import ru.mellerex.foodie.data.Course
import ru.mellerex.foodie.data.FoodScreen
import ru.mellerex.foodie.data.ScreenData
import ru.mellerex.foodie.data.TIME_DAY
import ru.mellerex.foodie.data.Task
import ru.mellerex.foodie.data.TaskDetails
import ru.mellerex.foodie.data.TaskScreen
import ru.mellerex.foodie.data.trackers

/**
 * The main coach page. All sections sit in one scrolling column with 16dp padding, and each
 * section is separated by spacers and a TextLabel heading.
 */
@Composable
fun MainActivity.showMainContent(screenData: ScreenData) {
    Surface(color = colorResource(R.color.background)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(screenScrollState(screenData))
                .padding(16.dp)
        ) {
            // When buildDailyTasks returns null, the whole task list is skipped and the study and
            // food sections still render. Dated tasks are joined ahead of the rest. A null task
            // status shows as an empty second line on the card. The filter calls buildTaskDetails
            // for every task on each recomposition, and drops any task whose type falls to its
            // error branch.
            Spacer(Modifier.height(12.dp))
            // The day's coach tasks (dated ones first) that have a task screen, each opening it
            buildDailyTasks()?.let { it.first + it.second }?.filter { buildTaskDetails(it).titleId != R.string.coach_error_title }?.forEach { task ->
                InfoCard(getString(task.labelId), task.status ?: "", task.symbol, colorResource(task.colorId)) { uiModel.addScreen(TaskScreen(task)) }
                Spacer(Modifier.height(12.dp))
            }
            TextLabel(stringResource(R.string.part_study), Modifier.padding(start = 2.dp, bottom = 12.dp))
            // The whole study card is clickable and calls showStudy. Its content comes from
            // KetoIntroContent, which receives the activity.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { showStudy() }
            ) {
                KetoIntroContent(this@showMainContent)
            }
            Spacer(Modifier.height(26.dp))
            TextLabel(stringResource(R.string.part_food), Modifier.padding(start = 2.dp, bottom = 12.dp))
            // The good-food card is tinted valueDown and the bad-food card valueUp. The same
            // colour pair marks the good and bad food-list buttons on the meal task screen.
            InfoCard(
                getString(R.string.keto_food_good_title),
                getString(R.string.keto_food_good_text),
                "\ue817",
                colorResource(R.color.valueDown)
            ) { showKetoFood(good = true) }
            Spacer(Modifier.height(12.dp))
            InfoCard(
                getString(R.string.keto_food_bad_title),
                getString(R.string.keto_food_bad_text),
                "\ue816",
                colorResource(R.color.valueUp)
            ) { showKetoFood(good = false) }
            Spacer(Modifier.height(26.dp))
            TextLabel(stringResource(R.string.group_meals_and_recipes), Modifier.padding(start = 2.dp, bottom = 12.dp))
            InfoCard(
                getString(R.string.keto_recipes_title),
                getString(R.string.keto_recipes_text),
                "\uea19",
                colorResource(R.color.typeStudy0)
            ) { showKetoRecipes() }
            Spacer(Modifier.height(12.dp))
            // This card's colour is faded to the disabled content alpha, but its click still opens
            // showKetoMeals.
            InfoCard(
                getString(R.string.keto_meals_title),
                getString(R.string.keto_meals_text),
                "\ue561",
                colorResource(R.color.typeStudy3).copy(alpha = ContentAlpha.disabled)
            ) { showKetoMeals() }
        }
    }
}

/**
 * The detail page for one task. It renders nothing unless screenData is a TaskScreen carrying a
 * task.
 */
@Composable
fun MainActivity.showTaskScreen(screenData: ScreenData) {
    val task = (screenData as? TaskScreen)?.data
    if (task != null) {
        // remember has no key, so the details are built once and kept across recompositions. For
        // info_premium, the text chosen from uiModel.hasPremium therefore stays as it was on first
        // composition.
        val details = remember { buildTaskDetails(task) }
        Surface {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(screenScrollState(screenData))
                    .padding(16.dp)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp, bottom = 32.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The task's symbol is drawn in the icon font at 92sp, tinted with the task's
                    // colour, to the left of the title.
                    Text(
                        task.symbol,
                        color = colorResource(task.colorId),
                        fontSize = 92.sp,
                        fontFamily = IconFont
                    )
                    Spacer(Modifier.width(32.dp))
                    // Water and meal tasks show their planned time unless they are already late
                    val title = when (task.type) {
                        "water" -> task.date?.takeIf { task.colorId != R.color.typeLate }?.let {
                            // The time is the task's own date, formatted by timeFormat. A null
                            // date falls through the elvis to the late title, just like a
                            // late-coloured task.
                            getString(R.string.coach_water_title_time, timeFormat.format(it))
                        } ?: getString(R.string.coach_water_title_late)
                        "meal" -> task.date?.takeIf { task.colorId != R.color.typeLate }?.let {
                            getString(R.string.coach_meal_title_time, timeFormat.format(it))
                        } ?: getString(R.string.coach_meal_title_late)
                        else -> getString(details.titleId)
                    }
                    // weight(1f) gives the title all the width left after the icon and spacer, so
                    // a long title wraps instead of pushing the icon off screen.
                    Text(
                        title,
                        Modifier.weight(1f),
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.h5
                    )
                }
                // Body text appears only when the details carry a text resource. The string is
                // parsed as HTML by htmlToAnnotatedString, with the dark-theme flag passed in.
                if (details.textId != null) {
                    Text(
                        htmlToAnnotatedString(getString(details.textId), 0.0, isSystemInDarkTheme()),
                        style = MaterialTheme.typography.body1
                    )
                }
                // The chosen date starts at the moment of first composition, and the comment
                // starts empty. Meal and water save actions receive these state objects, not their
                // values, so a click reads whatever the user last entered.
                val dateState = remember { mutableStateOf(Date()) }
                var date by dateState
                val commentState = remember { mutableStateOf("") }
                var comment by commentState
                // This runs on every recomposition and sets the activity's calendar to the chosen
                // date before the time input is drawn.
                calendar.time = date
                // Meal, water and measure get their own inputs and sections. info_premium adds the
                // premium options. Every other type gets only its action row with a 28dp top gap;
                // for passive, whose details carry no actions, that row is empty.
                when (task.type) {
                    "meal" -> {
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            MealHint()
                        }
                        Spacer(Modifier.height(24.dp))
                        // The date/time fields report each change back, and assigning it
                        // recomposes the screen with the new date.
                        TimeInput(date) { date = it }
                        Spacer(Modifier.height(16.dp))
                        showCommentField(comment, 8f, onValueChange = { comment = it })
                        // Keeps the meal details' title and text, but the primary action becomes
                        // SaveMealAction, which reads the comment and date states.
                        val doneDetails = details.copy(
                            primaryAction = R.string.coach_task_done to SaveMealAction(this@showTaskScreen, commentState, dateState)
                        )
                        // Skip is offered only for a meal with count 0 and a non-zero position.
                        // For example, position -1 with count 0 shows Skip and Done, while any
                        // meal at position 0 shows only Done.
                        showTaskActions(
                            task,
                            if (task.count == 0 && task.position != 0) {
                                doneDetails.copy(secondaryAction = R.string.coach_task_skip to { onMealSkip(task) })
                            } else {
                                doneDetails
                            },
                            8f
                        )
                        // The position hint is shown only for meals next to a rest slot.
                        if (task.position != 0) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                MealPositionHint(task)
                            }
                        }
                        Divider(Modifier.padding(top = 30.dp, bottom = 24.dp))
                        // Food lists are offered from course level 3 on
                        val foodLevel = uiModel.profile.course?.level?.takeIf { it > 2 }?.let { it - 2 }
                        // foodLevel is the course level minus 2, so level 3 gives list 1, level 4
                        // gives 2 and level 5 gives 3. With no course, or a level of 2 or less,
                        // the section and its trailing divider are skipped.
                        if (foodLevel != null) {
                            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                                FoodListHint()
                            }
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 16.dp),
                                horizontalArrangement = Arrangement.End
                            ) {
                                // Both buttons open showFoodList for the same level and differ
                                // only in the good flag, the icon and the tint.
                                renderLabeledButton(
                                    stringResource(R.string.food_list_bad),
                                    R.drawable.ic_thumb_down_black_24dp,
                                    R.color.valueUp
                                ) { showFoodList(foodLevel, good = false) }
                                Spacer(Modifier.width(16.dp))
                                renderLabeledButton(
                                    stringResource(R.string.food_list_good),
                                    R.drawable.ic_thumb_up_black_24dp,
                                    R.color.valueDown
                                ) { showFoodList(foodLevel, good = true) }
                            }
                            Divider(Modifier.padding(top = 16.dp, bottom = 24.dp))
                        }
                        Text(
                            htmlToAnnotatedString(getString(R.string.coach_meal_text), 0.0, isSystemInDarkTheme()),
                            style = MaterialTheme.typography.body1
                        )
                        Spacer(Modifier.height(24.dp))
                        // Each of the tips, history and trackers sections is placed after the
                        // task's long text.
                        showTaskTips(listOf(null to R.array.coach_meal_tips))
                        showActionHistory("meal")
                    }
                    "water" -> {
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            WaterHint()
                        }
                        Spacer(Modifier.height(24.dp))
                        // Water uses the same date and comment inputs as a meal. Done adds a water
                        // entry from them, and Skip goes to CourseWaterReminderAction for this
                        // task.
                        TimeInput(date) { date = it }
                        Spacer(Modifier.height(16.dp))
                        showCommentField(comment, 8f, onValueChange = { comment = it })
                        showTaskActions(
                            task,
                            details.copy(
                                secondaryAction = R.string.coach_task_skip to CourseWaterReminderAction(this@showTaskScreen, task),
                                primaryAction = R.string.coach_task_done to AddWaterEntryAction(this@showTaskScreen, commentState, dateState)
                            ),
                            8f
                        )
                        Divider(Modifier.padding(top = 30.dp, bottom = 24.dp))
                        Text(
                            htmlToAnnotatedString(getString(R.string.coach_water_text), 0.0, isSystemInDarkTheme()),
                            style = MaterialTheme.typography.body1
                        )
                        Spacer(Modifier.height(24.dp))
                        showTaskTips(listOf(null to R.array.coach_water_tips))
                        showActionHistory("water")
                    }
                    "measure" -> {
                        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                            MeasureHint()
                        }
                        // Measures take no inputs here. Done calls onMeasureDone, and Next
                        // completes the task through CompleteTaskAction. The row gets a wider 24dp
                        // top gap.
                        showTaskActions(
                            task,
                            details.copy(
                                primaryAction = R.string.coach_measure_done_label to { onMeasureDone() },
                                secondaryAction = R.string.coach_task_next to CompleteTaskAction(this@showTaskScreen, task)
                            ),
                            24f
                        )
                        Divider(Modifier.padding(top = 30.dp, bottom = 24.dp))
                        Text(
                            htmlToAnnotatedString(getString(R.string.coach_measure_text), 0.0, isSystemInDarkTheme()),
                            style = MaterialTheme.typography.body1
                        )
                        Spacer(Modifier.height(24.dp))
                        showTaskTips(listOf(null to R.array.coach_measures_tips))
                        // Measure history is looked up under the "tracker" group, not "measure".
                        showActionHistory("tracker")
                        TextLabel(stringResource(R.string.group_measures), Modifier.padding(start = 2.dp, bottom = 12.dp))
                        // Every tracker gets a card, and spacers go only between cards, not after
                        // the last.
                        trackers.forEachIndexed { index, item ->
                            TrackerCard(item, true)
                            if (index < trackers.lastIndex) {
                                Spacer(Modifier.height(12.dp))
                            }
                        }
                    }
                    "info_premium" -> {
                        // The options are tinted with the task colour. The action row keeps the
                        // default zero top padding.
                        PremiumOptions(iconTint = colorResource(task.colorId))
                        showTaskActions(task, details)
                    }
                    else -> showTaskActions(task, details, 28f)
                }
            }
        }
    }
}

/**
 * Shows the last-action card for a type group. It takes the first uiModel.history entry whose
 * typeGroup matches. With no match, nothing is drawn, heading included.
 */
@Composable
fun MainActivity.showActionHistory(typeGroup: String) {
    val history = uiModel.history.firstOrNull { it.typeGroup == typeGroup }
    history?.let {
        TextLabel(stringResource(R.string.coach_task_details_history), Modifier.padding(start = 2.dp, bottom = 12.dp))
        Card(
            modifier = Modifier.padding(bottom = 32.dp),
            backgroundColor = colorResource(R.color.flatCard),
            elevation = 0.dp
        ) {
            renderActionTimestamp(this@showActionHistory, it)
        }
    }
}

/**
 * The tips heading is always drawn. The card holding RandomTipPanel appears only for a non-empty
 * list. Each pair's second value is an array resource, as in the coach_*_tips calls above.
 */
@Composable
fun MainActivity.showTaskTips(tips: List<Pair<Int?, Int>>) {
    TextLabel(stringResource(R.string.coach_task_details_tips), Modifier.padding(start = 2.dp, bottom = 12.dp))
    if (tips.isNotEmpty()) {
        Card(
            modifier = Modifier.padding(bottom = 32.dp),
            backgroundColor = colorResource(R.color.flatCard),
            elevation = 0.dp
        ) {
            RandomTipPanel(tips, this@showTaskTips)
        }
    }
}

/**
 * Draws a right-aligned button row. The secondary action is a text button in the task colour, and
 * the primary action is a filled button in the task colour with onColored text. Each pair holds a
 * label string resource and a function that is invoked on click.
 */
@Composable
fun showTaskActions(task: Task, details: TaskDetails, topDp: Float = 0f) {
    // With neither action there is no row at all, so topDp adds no space either.
    if (details.primaryAction == null && details.secondaryAction == null) {  return }
    Row(
        horizontalArrangement = Arrangement.End,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topDp.dp)
    ) {
        if (details.secondaryAction != null) {
            TextButton(
                onClick = { details.secondaryAction.second() },
                colors = ButtonDefaults.textButtonColors(contentColor = colorResource(task.colorId))
            ) {
                Text(stringResource(details.secondaryAction.first))
            }
        }
        if (details.primaryAction != null) {
            // The spacer goes in front of the primary button even when no secondary button
            // precedes it.
            Spacer(Modifier.width(16.dp))
            Button(
                onClick = { details.primaryAction.second() },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(task.colorId),
                    contentColor = colorResource(R.color.onColored)
                )
            ) {
                Text(stringResource(details.primaryAction.first))
            }
        }
    }
}

/**
 * Maps a task type to its title, optional text and actions, in the same order as info_premium's
 * named arguments. Both course start types use the task's own label as title and as button label.
 * Any unknown type gets the error title, which showMainContent filters on, and a cancel that
 * removes the task.
 */
fun MainActivity.buildTaskDetails(task: Task): TaskDetails {
    return when(task.type) {
        "meal" -> TaskDetails(R.string.coach_meal_title)
        "measure" -> TaskDetails(R.string.coach_measure_title)
        "passive" -> TaskDetails(R.string.coach_passive_title)
        "water" -> TaskDetails(R.string.coach_water_title)
        "sleep" -> TaskDetails(R.string.coach_sleep_title, R.string.coach_sleep_text, R.string.coach_task_done to CourseSleepEndAction(this))
        "info_help" -> TaskDetails(R.string.coach_help_title, R.string.coach_help_text, R.string.coach_help_action to { openHelp() }, R.string.coach_task_cancel to TaskRemoveAction(this, task))
        "info_review" -> TaskDetails(R.string.coach_review_title, R.string.coach_review_text, R.string.coach_review_action to RefreshScreenAction(this), R.string.coach_task_done to TaskRemoveAction(this, task))
        "info_update" -> TaskDetails(R.string.coach_update_title, R.string.coach_update_text, R.string.coach_update_action to RefreshScreenAction(this), R.string.coach_task_cancel to TaskRemoveAction(this, task))
        "info_premium" -> TaskDetails(R.string.coach_premium_title, if (uiModel.hasPremium) R.string.coach_premium_text_yes else R.string.coach_premium_text_no, primaryAction = R.string.coach_premium_action to OpenPremiumAction(this), secondaryAction = R.string.coach_task_cancel to TaskRemoveAction(this, task))
        "info_sync" -> TaskDetails(R.string.coach_sync_title, R.string.coach_sync_text, R.string.coach_sync_action to ReloadAction(this), R.string.coach_task_cancel to TaskRemoveAction(this, task))
        "course_start", "course_start_first" -> TaskDetails(task.labelId, primaryAction = task.labelId to { onCourseStart() })
        "course_finish" -> TaskDetails(R.string.coach_finish_label, primaryAction = R.string.coach_task_done to { onCourseFinish() })
        else -> TaskDetails(R.string.coach_error_title, R.string.coach_error_text, secondaryAction = R.string.coach_task_cancel to TaskRemoveAction(this, task))
    }
}

/**
 * Short body2 hint lines. The task screen shows each one at medium content alpha.
 */
@Composable
private fun MealHint() = Text(stringResource(R.string.coach_meal_hint), style = MaterialTheme.typography.body2)

@Composable
private fun WaterHint() = Text(stringResource(R.string.coach_water_hint), style = MaterialTheme.typography.body2)

@Composable
private fun MeasureHint() = Text(stringResource(R.string.coach_measure_hint), style = MaterialTheme.typography.body2)

@Composable
private fun FoodListHint() = Text(stringResource(R.string.coach_food_list_hint), style = MaterialTheme.typography.body2)

// The first meal after a rest slot sits at -1, the last one before it at +1
@Composable
private fun MealPositionHint(task: Task) = Text(
    stringResource(if (task.position < 0) R.string.notification_task_meal_title_first else R.string.notification_task_meal_title_last),
    Modifier.padding(top = 16.dp),
    style = MaterialTheme.typography.body2
)

/**
 * Skipping a meal moves the course's next meal one meal interval (in seconds) past the task's date.
 */
private fun MainActivity.onMealSkip(task: Task) {
    // Date holds milliseconds, so the interval in seconds is scaled by 1000. For example, a task
    // at 12:00 with mealInterval 10800 moves mealAlarm to 15:00. If the date or the course is
    // null, nothing is saved, but the screen still closes.
    val date = task.date
    val course = profile2.course
    if (date != null && course != null) {
        saveCourse(course.copy(mealAlarm = Timestamp(Date(date.time + course.mealInterval * 1000L))))
    }
    uiModel.closeScreen()
}

/**
 * Measured: the next measures fall one measures interval after now.
 */
private fun MainActivity.onMeasureDone() {
    // The alarm is whole seconds with zero nanos: a now of 1000 s and a measuresInterval of 604800
    // give 605800. With no course, the screen only closes.
    profile2.course?.let { saveCourse(it.copy(measuresAlarm = Timestamp(Timestamp.now().seconds + it.measuresInterval, 0))) }
    uiModel.closeScreen()
}

// The length of a new course, in days: the code gives none (Course's default finish is its start, which would end it at once)
private const val COURSE_DAYS = 30L

/**
 * A course starts now one level above the last course's, up to 5 (the first one at level 1), with
 * the features of that level on.
 */
private fun MainActivity.onCourseStart() {
    // The level goes from last course 2 to 3, a last course at 5 stays 5, and no last course gives
    // 1. finishTime adds COURSE_DAYS times TIME_DAY to a seconds count. byLevel is applied to the
    // assembled course before it is saved.
    val now = Timestamp.now()
    saveCourse(
        Course(
            startTime = now,
            finishTime = Timestamp(now.seconds + COURSE_DAYS * TIME_DAY, 0),
            level = profile2.courseLast?.let { minOf(it.level + 1, 5) } ?: 1
        ).byLevel()
    )
    uiModel.closeScreen()
}

/**
 * A finished course is kept as the last course, which then offers the next start.
 */
private fun MainActivity.onCourseFinish() {
    // onCourseStart reads courseLast to choose the next level. This handler writes through
    // uiModel.updateProfile directly rather than saveCourse, so startReminders is not called here.
    uiModel.updateProfile(profile2.copy(course = null, courseLast = profile2.course))
    uiModel.closeScreen()
}

/**
 * Saves the course into the profile, then the reminders plan again from it.
 */
fun MainActivity.saveCourse(course: Course) {
    // The course replaces the profile's course before startReminders is called.
    uiModel.updateProfile(uiModel.profile.copy(course = course))
    startReminders()
}
