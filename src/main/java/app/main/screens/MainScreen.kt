/*
 * Builds the main activity's Compose UI. MainRoot shows any pending dialog, then chooses the
 * sign-in flow or the main content depending on whether uiModel holds a signed-in user.
 * MainContent wraps uiModel's current screen in a Scaffold. Its back icon, bottom bar and add
 * button depend on whether that screen is the root and on the screen's type. The scroll-state
 * helpers restore positions saved on a ScreenData and write the new state back, so a revisited
 * screen resumes where it was left. layoutParams must be assigned before SignInContent or
 * withMaxWidth first run.
 */
package app.main.screens

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.MainActivityCallbacks
import app.chart.ActionRow
import app.chart.AppDialog
import app.chart.GirthsChart
import app.chart.SkinfoldsChartFragment
import app.chart.WeightTrackerChart
import app.main.ui.LayoutParams
import app.action.parseHtml as annotatedText
import com.google.android.play.core.tasks.TaskExecutors
import ru.mellerex.foodie.BuildConfig
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.ActionScreenData
import ru.mellerex.foodie.data.GirthsTrackerInputScreen
import ru.mellerex.foodie.data.GirthsTrackerScreen
import ru.mellerex.foodie.data.ISearchScreen
import ru.mellerex.foodie.data.ProfileScreen
import ru.mellerex.foodie.data.ScreenData
import ru.mellerex.foodie.data.SkinfoldsTrackerInputScreen
import ru.mellerex.foodie.data.SkinfoldsTrackerScreen
import ru.mellerex.foodie.data.Task
import ru.mellerex.foodie.data.TaskScreen
import ru.mellerex.foodie.data.TrackersChartScreen
import ru.mellerex.foodie.data.WeightTrackerInputScreen
import ru.mellerex.foodie.data.WeightTrackerScreen
import java.util.ArrayList
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * Shared layout metrics read by SignInContent and withMaxWidth; reading it before assignment
 * throws UninitializedPropertyAccessException.
 */
lateinit var layoutParams: LayoutParams

/**
 * Returns a list state that starts at the position saved on screenData and replaces the saved
 * state with the new one, so the next composition of that screen starts where scrolling stopped.
 */
@Composable
fun rememberLazyListState(screenData: ScreenData): LazyListState {
    // Read only on the first composition at this call site; later recompositions keep this value
    // even though screenData.lazyListState is replaced below.
    val firstVisibleItemIndex = remember {
        screenData.lazyListState?.firstVisibleItemIndex ?: 0
    }
    val firstVisibleItemScrollOffset = remember {
        screenData.lazyListState?.firstVisibleItemScrollOffset ?: 0
    }
    // The named initialFirstVisibleItem arguments resolve to the Compose library overload, not a
    // recursive call to this function.
    val lazyListState2 = rememberLazyListState(
        initialFirstVisibleItemIndex = firstVisibleItemIndex,
        initialFirstVisibleItemScrollOffset = firstVisibleItemScrollOffset
    )
    // Storing the live state lets a later visit resume; e.g. leaving the list at item 12 with
    // offset 40 makes the next call start at item 12, offset 40.
    screenData.lazyListState = lazyListState2
    return lazyListState2
}

/**
 * Same restore-and-store pattern as the list version, for a vertical ScrollState measured in
 * pixels; with no saved state it starts at 0.
 */
@Composable
fun rememberVerticalScrollState(screenData: ScreenData): ScrollState {
    val scrollState = remember {
        screenData.verticalScrollState?.value ?: 0
    }
    val scrollState2 = rememberScrollState(scrollState)
    screenData.verticalScrollState = scrollState2
    return scrollState2
}

/**
 * Horizontal counterpart kept in its own ScreenData field, so a screen that scrolls both ways does
 * not overwrite its vertical position.
 */
@Composable
fun rememberHorizontalScrollState(screenData: ScreenData): ScrollState {
    val scrollState = remember {
        screenData.horizontalScrollState?.value ?: 0
    }
    val scrollState2 = rememberScrollState(scrollState)
    screenData.horizontalScrollState = scrollState2
    return scrollState2
}

/**
 * Scrollable about page: formatted description text, the app version and an action row that calls
 * openPlayStore.
 */
@Composable
fun MainActivity.aboutAppSection(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberVerticalScrollState(screenData))
                .padding(16.dp)
        ) {
            // annotatedText is parseHtml imported under another name; the string resource is
            // converted by it before display.
            Text(
                text = annotatedText(stringResource(R.string.about_app_text)),
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body2,
            )
            Spacer(Modifier.height(16.dp))
            // Medium content alpha renders the version in a de-emphasised tone.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(BuildConfig.VERSION_NAME)
            }
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                ActionRow(
                    labelId = R.string.about_app_action,
                    endIcon = R.drawable.ic_open_in_new_black_24dp,
                    action = { activity.openPlayStore() },
                )
            }
        }
    }
}

/**
 * Emits a profile button and an overflow menu; menuExpanded is local state, so the menu starts
 * closed each time this enters composition.
 */
@Composable
fun MainActivity.TopBarSection() {
    val activity = this
    var menuExpanded by remember { mutableStateOf(false) }
    // A screen view is logged before ProfileScreen is pushed onto uiModel.
    IconButton(onClick = {
        activity.logScreenView("screen_profile")
        activity.uiModel.addScreen(ProfileScreen())
    }) {
        Icon(
            painterResource(R.drawable.ic_outline_account_circle_24px),
            activity.getString(R.string.part_user_profile),
        )
    }
    Box {
        IconButton(onClick = { menuExpanded = true }) {
            Icon(
                painterResource(R.drawable.ic_more_vert_black_24dp),
                activity.getString(R.string.details_label),
            )
        }
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
            offset = DpOffset(4.dp, (-8).dp),
        ) {
            // Each Triple is destructured into an icon, a label resource and a click action, and
            // the list order is the menu order.
            for ((icon, label, action) in listOf(
                Triple(R.drawable.ic_outline_share_24px, R.string.menu_share, {
                    menuExpanded = false
                    activity.shareApp()
                }),
                Triple(R.drawable.ic_help_outline_black_24dp, R.string.menu_help, { activity.openHelp() }),
                Triple(R.drawable.ic_emoji_people_black_24dp, R.string.menu_premium, { activity.openPremium() }),
                Triple(R.drawable.ic_outline_settings_24px, R.string.menu_settings, { activity.openSettings() }),
            )) {
                DropdownMenuItem(onClick = action) {
                    Icon(painterResource(icon), contentDescription = null)
                    Text(activity.getString(label))
                }
            }
        }
    }
}

/**
 * Shows an optional banner for a pending task above a divider and the three-tab bottom navigation.
 */
@Composable
fun MainActivity.BottomBarSection() {
    val activity = this
    Column {
        val schedule = activity.uiModel.schedule
        // Update reminders count once their alarm time has passed; other items count
        // while they have not ended and start no later than one day from now.
        val tasks = remember(schedule) {
            // Recomputed only when the schedule reference changes, because schedule is the
            // remember key.
            val list = ArrayList<Task>()
            for (item in activity.uiModel.schedule) {
                // Items without a type are skipped because createTask needs a type.
                val type = item.type ?: continue
                val now = Date()
                // 86,400,000 ms is 24 hours, so dayAhead is the cutoff for items starting within
                // the next day.
                val dayAhead = Date(now.time + 86400000L)
                if (type == "info_update") {
                    // The comparison with true means a reminder without an alarm time is never
                    // added.
                    if (item.alarmTime?.toDate()?.before(now) == true) {
                        list.add(activity.createTask(type))
                    }
                    // Reminders always stop here, so the start and end checks below never apply to
                    // them.
                    continue
                }
                // A missing end time counts as not ended and a missing start time as already
                // started; e.g. an item with no end time that starts in 20 hours is added, one
                // starting in 30 hours is not.
                if (item.endTime?.toDate()?.before(now) != true) {
                    if (item.startTime?.toDate()?.after(dayAhead) != true) {
                        list.add(activity.createTask(type))
                    }
                }
            }
            list
        }
        // Banner for the first review, update or sync task
        val task = tasks.firstOrNull {
            // The banner follows schedule order, so the earliest qualifying item wins whatever its
            // type's position in this list.
            listOf("info_review", "info_update", "info_sync").contains(it.type)
        }
        if (task != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(colorResource(task.colorId))
                    .clickable {
                        // Review and update start an asynchronous request whose success is
                        // delivered on the main thread to MainActivityCallbacks. A sync task has
                        // no branch, and every banner click pushes a TaskScreen.
                        when (task.type) {
                            "info_review" -> activity.reviewManager.requestReviewFlow()
                                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, MainActivityCallbacks(activity, 2))
                            "info_update" -> activity.appUpdateManager.appUpdateInfo
                                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, MainActivityCallbacks(activity, 3))
                        }
                        activity.uiModel.addScreen(TaskScreen(task))
                    }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // One colour from resources is shared by the symbol, label and arrow so they match
                // on the banner background.
                val contentColor = colorResource(R.color.onColored)
                Text(
                    task.symbol,
                    color = contentColor,
                    fontSize = 24.sp,
                    fontFamily = IconFontFamily,
                )
                Spacer(Modifier.width(16.dp))
                Text(
                    stringResource(task.labelId),
                    modifier = Modifier.weight(1f),
                    color = contentColor,
                    style = MaterialTheme.typography.subtitle1,
                )
                Spacer(Modifier.width(16.dp))
                Icon(
                    painterResource(R.drawable.ic_baseline_arrow_forward_24px),
                    stringResource(R.string.details_label),
                    tint = contentColor,
                )
            }
        }
        Divider()
        BottomNavigation(backgroundColor = activity.barColor()) {
            // Indices 0, 1 and 2 match the dashboard, measure and trackers items in list order.
            val mainNavIndex = activity.uiModel.mainNavIndex
            listOf(
                R.drawable.ic_dashboard_black_24dp to activity.getString(R.string.menu_dashboard),
                R.drawable.ic_calculate_black_24dp to activity.getString(R.string.menu_measure),
                R.drawable.ic_outline_view_list_24px to activity.getString(R.string.menu_trackers),
            ).forEachIndexed { index, item ->
                BottomNavigationItem(
                    selected = mainNavIndex == index,
                    onClick = { activity.selectMainNav(mainNavIndex, index) },
                    icon = { Icon(painterResource(item.first), contentDescription = item.second) },
                    label = { Text(item.second) },
                    alwaysShowLabel = false,
                )
            }
        }
    }
}

/**
 * The sign-in flow keeps its current page in state and crossfades between pages as the value
 * changes.
 */
@Composable
fun MainActivity.SignInContent() {
    val activity = this
    // The page margin is twice the shared layout padding.
    val margin = layoutParams.padding * 2
    // Passed to SignInPage as a mutable state, which lets a page move the flow to another page.
    val page = remember { mutableStateOf(0) }
    Surface(modifier = Modifier.fillMaxSize()) {
        Crossfade(targetState = page.value) { current ->
            activity.SignInPage(current, margin, page)
        }
    }
}

/**
 * Builds the Scaffold around uiModel's current screen; the root screen gets the bottom bar, other
 * screens get a back button.
 */
@Composable
fun MainActivity.MainContent() {
    val activity = this
    val currentScreen = activity.uiModel.currentScreen
    val isRootScreen = activity.uiModel.isRootScreen()
    // Back presses go through the activity, the same path as the system back action.
    val navigationIcon: @Composable () -> Unit = {
        IconButton(onClick = { activity.onBackPressed() }) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
    }
    Scaffold(
        topBar = {
            val queryVisible = (currentScreen as? ISearchScreen)?.queryVisible
            TopAppBar(
                title = { activity.ScreenTitle(queryVisible, currentScreen) },
                navigationIcon = if (!isRootScreen) navigationIcon else null,
                actions = { activity.ScreenActions(isRootScreen, queryVisible, currentScreen) },
                backgroundColor = activity.barColor(),
            )
        },
        bottomBar = {
            if (isRootScreen) {
                activity.BottomBarSection()
            }
        },
        floatingActionButton = {
            val inputScreen: ActionScreenData? = when (currentScreen) {
                is WeightTrackerScreen -> WeightTrackerInputScreen()
                is GirthsTrackerScreen -> GirthsTrackerInputScreen()
                is SkinfoldsTrackerScreen -> SkinfoldsTrackerInputScreen()
                is TrackersChartScreen -> when (currentScreen.data) {
                    is WeightTrackerChart -> WeightTrackerInputScreen()
                    is GirthsChart -> GirthsTrackerInputScreen()
                    is SkinfoldsChartFragment -> SkinfoldsTrackerInputScreen()
                    else -> null
                }
                else -> null
            }
            if (inputScreen != null) {
                // Pushes the input screen chosen during this composition onto uiModel.
                FloatingActionButton(
                    onClick = { activity.uiModel.addScreen(inputScreen) },
                ) {
                    Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.tracking_add_label))
                }
            }
        },
        backgroundColor = colorResource(R.color.background),
    ) { innerPadding ->
        Surface(modifier = Modifier.withMaxWidth().padding(innerPadding)) {
            // Content sits inside the Scaffold's inner padding, so bars do not cover it.
            activity.ScreenContent(currentScreen)
        }
    }
}

/**
 * Root composable: applies the theme, shows any pending dialog and chooses sign-in or main
 * content.
 */
@Composable
fun MainActivity.MainRoot() {
    val activity = this
    val firebaseUser = activity.uiModel.firebaseUser
    FoodieTheme {
        val dialogData = activity.uiModel.dialogData
        if (dialogData != null) {
            // Clearing dialogData removes the dialog on the next recomposition.
            val closeDialog = { activity.uiModel.dialogData = null }
            // Each action is wrapped to close the dialog before calling the original callback.
            // This closes the dialog even when that callback is null. A callback that sets a new
            // dialogData is not undone, because the close already ran.
            AppDialog(
                dialogData.copy(
                    doneAction = {
                        closeDialog()
                        dialogData.doneAction?.invoke()
                    },
                    cancelAction = {
                        closeDialog()
                        dialogData.cancelAction?.invoke()
                    },
                    extAction = {
                        closeDialog()
                        dialogData.extAction?.invoke()
                    },
                )
            )
        }
        if (firebaseUser == null) {
            activity.SignInContent()
        } else {
            activity.MainContent()
        }
    }
}

/**
 * Fills the available space; outside the "xsmall" size class the width is set
 * to a value of at most 900 dp.
 */
fun Modifier.withMaxWidth(): Modifier {
    val filled = fillMaxSize()
    // E.g. columnWidth 120 with 8 columns gives 960, and the inner bound is min(max(600, 720),
    // 900) = 720, so the width is 720 dp. With columnWidth 80 and 4 columns, 320 is below the
    // inner bound of 600, so the width is 320 dp.
    return if (layoutParams.sizeClass != "xsmall") {
        filled.requiredWidth(
            min(
                (layoutParams.columnWidth * layoutParams.columns).toDouble(),
                min(max(600.0, (layoutParams.columnWidth * 6).toDouble()), 900.0)
            ).toFloat().dp
        )
    } else {
        // In the xsmall size class the content takes the full available width with no cap.
        filled
    }
}
