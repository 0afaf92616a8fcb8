/*
 * Builds the trackers screen and the Compose pieces that tracker screens reuse: cards that open a
 * tracker, checkable chips, info cards with a large value, and a list of recent measurement
 * actions. The functions declared on MainActivity use the activity's uiModel, string lookup,
 * number formats and screen logging, and every screen change in this file goes through
 * uiModel.addScreen with a fresh screen object. TrackersScreen shows a history entry and then one
 * TrackerCard for each entry of trackers. RecentActionsList renders up to five TrackerActionItem
 * rows, and each row formats the action's value, its change and its description. InfoValue is
 * meant to fill the content slot of InfoCard.
 */
package app.screens

import app.action.describeActionParams as actionEntityText
import app.action.formatWeight
import app.action.MassUnits.selectedIndex as weightUnit
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chart.renderActionTimestamp as ActionIndicator
import app.chart.renderLabeledButton
import app.chart.renderSecondaryText as GroupTitle
import app.chart.renderSettingsRow as MenuItem
import app.chart.renderTextActionButton
import app.main.screens.IconFontFamily as MaterialIconsFont
import app.main.screens.rememberVerticalScrollState as rememberScreenScroll
import java.math.BigDecimal
import kotlin.math.abs
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.GirthsTrackerScreen
import ru.mellerex.foodie.data.HistoryActionScreen
import ru.mellerex.foodie.data.HistoryScreen
import ru.mellerex.foodie.data.MeasuresParams
import ru.mellerex.foodie.data.ScreenData
import ru.mellerex.foodie.data.SkinfoldsTrackerScreen
import ru.mellerex.foodie.data.TrackerAction
import ru.mellerex.foodie.data.TrackerItem
import ru.mellerex.foodie.data.WeightTrackerScreen
import ru.mellerex.foodie.data.trackers

/**
 * Entry screen of the trackers section: one scrollable column holding a lists group with a history
 * item, then a measures group with a card per tracker.
 */
@Composable
fun MainActivity.TrackersScreen(screenData: ScreenData) {
    // The MainActivity receiver is captured so that lambdas and calls inside other receivers can
    // still reach uiModel and getString.
    val activity = this
    Surface(color = colorResource(R.color.background)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScreenScroll(screenData))
                .padding(16.dp)
        ) {
            Spacer(modifier = Modifier.height(12.dp))

            GroupTitle(
                stringResource(id = R.string.group_lists),
                Modifier.padding(start = 2.dp, bottom = 14.dp)
            )

            // The history item gets a title, a description, an icon glyph string and the theme's
            // primary colour; its trailing lambda runs on click.
            MenuItem(
                activity.getString(R.string.part_history),
                activity.getString(R.string.part_history_description),
                "\ue889",
                MaterialTheme.colors.primary
            ) {
                activity.uiModel.addScreen(HistoryScreen())
            }

            GroupTitle(
                stringResource(id = R.string.group_measures),
                Modifier.padding(start = 2.dp, top = 26.dp, bottom = 14.dp)
            )

            // Cards are emitted in the order of the trackers list, which also decides their order
            // on screen.
            trackers.forEachIndexed { index, item ->
                activity.TrackerCard(item)
                // Spacing goes only between cards, not after the last one: with three trackers,
                // indexes 0 and 1 get a spacer and index 2 does not.
                if (index < trackers.lastIndex) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}

/**
 * Wraps CheckableRow and adds optional trailing space. The action callback receives the new
 * checked state, which is the opposite of the current one.
 */
@Composable
fun ActionButton(
    text: String,
    checked: Boolean = false,
    icon: Int? = null,
    divider: Boolean = true,
    action: (Boolean) -> Unit,
) {
    CheckableRow(
        text = text,
        checked = checked,
        icon = icon,
        onCheckedChange = action
    )

    // divider only adds an 8 dp gap below the chip; no line is drawn.
    if (divider) {
        Spacer(modifier = Modifier.size(8.dp))
    }
}

/** A chip in the colour [icon] that toggles a setting: ticked while [checked], grey otherwise. */
@Composable
fun CheckableRow(text: String, checked: Boolean, icon: Int?, onCheckedChange: (Boolean) -> Unit) {
    // The tick drawable appears only while checked; null is passed when unchecked.
    val tick = if (checked) R.drawable.ic_baseline_done_24px else null
    // When unchecked the colour is forced to gray and the icon argument is ignored, so a caller's
    // colour shows only in the checked state.
    renderLabeledButton(text, tick, if (checked) icon else R.color.gray) {
        // The current state is negated here, so the callback gets the requested value and the
        // caller must store it and pass it back as checked.
        onCheckedChange(!checked)
    }
}

/**
 * Card for one tracker that opens that tracker's screen and logs the view. The disabled flag only
 * changes the elevation and background colour; the click handler stays attached.
 */
@Composable
fun MainActivity.TrackerCard(item: TrackerItem, disabled: Boolean = false) {
    val activity = this
    val elevation = if (disabled) 0.dp else 1.dp
    val cardColor = if (disabled) {
        colorResource(R.color.flatCard)
    } else {
        MaterialTheme.colors.surface
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = stringResource(id = item.titleId)) {
                // The screen view is logged before the new screen is built and pushed.
                activity.uiModel.addScreen(
                    when (item.trackerId) {
                        "tracker_weight" -> {
                            activity.logScreenView("screen_tracker_weight")
                            WeightTrackerScreen()
                        }
                        "tracker_girths" -> {
                            activity.logScreenView("screen_tracker_girths")
                            GirthsTrackerScreen()
                        }
                        else -> {
                            activity.logScreenView("screen_tracker_skinfolds")
                            SkinfoldsTrackerScreen()
                        }
                    }
                )
            },
        backgroundColor = cardColor,
        elevation = elevation
    ) {
        Row(modifier = Modifier.padding(vertical = 16.dp)) {
            // These alphas are fixed, so the disabled state does not dim the image or the text.
            val imageAlpha = 1f
            val titleAlpha = ContentAlpha.high
            val subtitleAlpha = ContentAlpha.medium

            // The image is fitted into a fixed 100 by 56 dp box, so its aspect ratio is kept
            // inside that size.
            Image(
                painter = painterResource(item.imageId),
                contentDescription = null,
                modifier = Modifier.size(100.dp, 56.dp),
                contentScale = ContentScale.Fit,
                alpha = imageAlpha
            )

            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                CompositionLocalProvider(LocalContentAlpha provides titleAlpha) {
                    Text(
                        text = stringResource(id = item.titleId),
                        style = MaterialTheme.typography.subtitle1
                    )
                }
                CompositionLocalProvider(LocalContentAlpha provides subtitleAlpha) {
                    Text(
                        text = stringResource(id = item.descriptionId),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }
}

/**
 * Shows the newest entries of the given list under a heading, assuming the caller has already
 * sorted the list. An empty list renders nothing at all, not even the heading.
 */
@Composable
fun MainActivity.RecentActionsList(list: List<TrackerAction>) {
    val activity = this
    // At most five actions are shown, and takeIf turns an empty result into null so the whole
    // block is skipped.
    list.take(5).takeIf { it.isNotEmpty() }?.let { displayActions ->
        GroupTitle(
            stringResource(id = R.string.tracking_actions_list),
            Modifier.padding(start = 2.dp, top = 24.dp, bottom = 10.dp)
        )

        Card {
            Column {
                displayActions.forEach {
                    activity.TrackerActionItem(it)
                }

                // Compares against the full list, not the shortened one: seven actions give five
                // rows plus a show-all button that opens the history screen, while exactly five
                // give no button.
                if (list.size > 5) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp),
                        horizontalArrangement = Arrangement.End
                    ) {
                        renderTextActionButton(
                            text = R.string.show_all_label,
                            icon = R.drawable.ic_outline_history_24px,
                            action = { activity.uiModel.addScreen(HistoryScreen()) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Card with a caption title, an optional icon at the top right, an optional centred content row
 * and an optional subtitle. The whole card is clickable only when onClick is given.
 */
@Composable
fun InfoCard(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    iconId: Int? = null,
    onClick: (() -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {
    Card(
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier
    ) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.caption
                )
                Spacer(modifier = Modifier.size(4.dp))
                if (iconId != null) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Icon(painter = painterResource(iconId), contentDescription = null)
                    }
                }
            }

            if (content != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 14.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    content()
                }
                // The weighted spacer pushes the subtitle to the bottom when the card is given a
                // fixed height, for example inside a row of equal-height cards.
                Spacer(modifier = Modifier.weight(1f))
            } else {
                // Without content, this box takes the free height and shows a chevron at its end
                // instead.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Icon(imageVector = Icons.Default.KeyboardArrowRight, contentDescription = null)
                    }
                }
            }

            if (subtitle != null) {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(text = subtitle, style = MaterialTheme.typography.body2)
                }
            }
        }
    }
}

/**
 * Emits the icon, the big value and the subtitle as bare siblings with no layout of its own, so
 * they are arranged by the caller, for example InfoCard's centred content row.
 */
@Composable
fun InfoValue(
    color: Color = MaterialTheme.colors.primary,
    label: String,
    subtitle: String? = null,
    iconId: Int? = null,
) {
    if (iconId != null) {
        Icon(
            painter = painterResource(iconId),
            contentDescription = null,
            modifier = Modifier.offset(y = 2.dp),
            tint = color
        )
        Spacer(modifier = Modifier.size(5.dp))
    }

    Text(
        text = label,
        color = color,
        style = MaterialTheme.typography.h3.copy(fontSize = 40.sp)
    )

    if (subtitle != null) {
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = subtitle,
            modifier = Modifier.offset(y = (-6).dp),
            color = color,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * One clickable row for a tracker action that opens that action's history screen. The row shows
 * the formatted value with any comment, the signed change, a description line and the indicator
 * from ActionIndicator, followed by a divider.
 */
@Composable
fun MainActivity.TrackerActionItem(trackerAction: TrackerAction) {
    val activity = this
    Column(
        modifier = Modifier.clickable {
            activity.uiModel.addScreen(HistoryActionScreen(trackerAction.action))
        }
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.TopCenter
            ) {
                Text(
                    text = "\ue41c",
                    color = colorResource(R.color.typeMeasure),
                    fontSize = 24.sp,
                    fontFamily = MaterialIconsFont
                )
            }

            Column(modifier = Modifier.weight(1f)) {
                // The text is cached per trackerAction and is rebuilt only when another action
                // object is passed in. A weight action with comment "morning" gives the formatted
                // weight followed by ", morning"; a null type gives only the comment part.
                val text = remember(trackerAction) {
                    // A safe cast: params of another type become null, and each branch below then
                    // falls back to its default.
                    val params = trackerAction.action.params as? MeasuresParams

                    "${
                        trackerAction.action.type?.let { type ->
                            when (type) {
                                "tracker_weight" -> formatWeight(
                                    activity,
                                    weightUnit(activity),
                                    params?.measures?.weight,
                                    activity.numberFormat1
                                )
                                "tracker_girths" -> params
                                    ?.measures
                                    ?.fatPercentByGirths
                                    ?.let { activity.numberFormatPercent.format(BigDecimal(it).toDouble()) }
                                    ?: activity.getString(R.string.tracking_girths_action_title)
                                "tracker_skinfolds" -> params
                                    ?.measures
                                    ?.fatPercentBySkinfolds
                                    ?.let { activity.numberFormatPercent.format(BigDecimal(it).toDouble()) }
                                    ?: activity.getString(R.string.tracking_skinfolds_action_title)
                                else -> ""
                            }
                        } ?: ""
                    }${trackerAction.action.params?.comment?.takeIf { it.isNotBlank() }?.let { ", $it" } ?: ""}"
                }

                Text(
                    text = text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.subtitle1
                )

                // A zero change hides the delta line completely.
                if (trackerAction.delta != 0.0) {
                    // Only weight actions use the weight unit and format; girths and skinfolds
                    // deltas (fractions) use the percent format.
                    val diff = (if (trackerAction.action.type == "tracker_weight") {
                        formatWeight(
                            activity,
                            weightUnit(activity),
                            abs(trackerAction.delta),
                            activity.numberFormat1
                        )
                    } else {
                        activity.numberFormatPercent.format(abs(trackerAction.delta))
                    }).let {
                        // The sign also picks the colour: a delta of -1.2 on a weight action gives
                        // "-" plus the formatted 1.2 in the valueDown colour, and +0.5 gives "+"
                        // plus the formatted value in valueUp.
                        if (trackerAction.delta > 0.0) {
                            "+$it" to R.color.valueUp
                        } else {
                            "-$it" to R.color.valueDown
                        }
                    }

                    Text(
                        text = diff.first,
                        color = colorResource(diff.second),
                        style = MaterialTheme.typography.caption
                    )
                }

                // Cached per action like the main text; the false argument is passed through
                // unchanged to describeActionParams.
                val entityText = remember(trackerAction) {
                    actionEntityText(activity, trackerAction.action, false)
                }

                // A null or blank description produces no line at all.
                entityText?.takeIf { it.isNotBlank() }?.let { visibleText ->
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(
                            text = visibleText,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.size(8.dp))

            ActionIndicator(activity, trackerAction.action)
        }

        // Each row ends with its own divider, including the last row in a list.
        Divider()
    }
}
