/*
 * Renders the keto lesson list and a single lesson's reading view with Jetpack Compose, mostly as
 * extensions on MainActivity. LessonsScreen stacks one LessonItem card per entry in lessons. A tap
 * on a card or its button goes through openLesson, which logs the choice, resets navigation and
 * adds a KetoLessonScreen to uiModel. LessonDetailScreen shows that lesson's text over its header
 * image, with a bottom bar that stores readFontSize through setReadFontSize. LessonBody reads the
 * same profile setting to pick its text style, so the bar and the text share that state.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.KetoLesson
import ru.mellerex.foodie.data.KetoLessonScreen
import ru.mellerex.foodie.data.KetoScreen
import ru.mellerex.foodie.data.ScreenData
import ru.mellerex.foodie.data.UiModel
import ru.mellerex.foodie.data.getUiModel
import ru.mellerex.foodie.data.lessons
import app.action.parseHtml as annotatedText
import app.main.screens.barColor
import app.main.screens.rememberVerticalScrollState

/**
 * Formats a lesson's markup string with parseHtml, imported as annotatedText. It can add a 16dp
 * gap after the text; every call in this file uses the default false, so no gap is drawn.
 */
@Composable
fun LessonBody(
    text: String,
    withSpacer: Boolean = false
) {
    // The setting comes from getUiModel() instead of a parameter, so callers don't pass it. A
    // stored 1 gives body1 and 0 gives body2; a negative value would also give body2.
    val readFontSize = getUiModel().profile.settings.readFontSize
    Text(
        text = annotatedText(text),
        // A non-zero font size setting selects the larger body style
        style = if (readFontSize > 0) MaterialTheme.typography.body1 else MaterialTheme.typography.body2
    )
    if (withSpacer) {
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * The cards sit in one column that scrolls vertically, with 16dp padding on all sides.
 */
@Composable
fun MainActivity.LessonsScreen(
    screenData: ScreenData
) {
    Surface(
        color = colorResource(R.color.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberVerticalScrollState(screenData))
                .padding(16.dp)
        ) {
            // Spacers go only between cards, never after the last one. For example, three lessons
            // get two 14dp gaps, and an empty list draws nothing.
            lessons.forEachIndexed { index, lesson ->
                LessonItem(lesson)
                if (index < lessons.lastIndex) {
                    Spacer(Modifier.height(14.dp))
                }
            }
        }
    }
}

/**
 * The image and text area fills the height above the divider and bottom bar.
 */
@Composable
fun MainActivity.LessonDetailScreen(
    screenData: KetoLessonScreen
) {
    val lesson = screenData.data

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // weight(1f) gives this Box whatever height the Divider and BottomNavigation leave, which
        // keeps the bar pinned at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // The image is drawn first, so it lies under the scrolling column. With
            // aspectRatio(2f), its height is half the width: a 360dp-wide screen gets a 180dp
            // band, which Crop fills.
            Image(
                painter = painterResource(lesson.imageId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberVerticalScrollState(screenData))
            ) {
                // Leaves the header image visible above the scrolling text
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f)
                )
                // The Surface paints an opaque background behind the text, so the text covers the
                // image as it scrolls up over it.
                Surface {
                    // There is no else branch. A lessonId other than keto_1 to keto_6 matches
                    // nothing, and the padded column below the image stays empty.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    ) {
                        // Content based on lessonId
                        when (lesson.lessonId) {
                            "keto_1" -> {
                                LessonBody(stringResource(R.string.keto_lesson_1_text))
                            }

                            "keto_2" -> {
                                LessonBody(stringResource(R.string.keto_lesson_2_text))
                            }

                            "keto_3" -> {
                                LessonBody(stringResource(R.string.keto_lesson_3_text))
                            }

                            "keto_4" -> {
                                LessonBody(stringResource(R.string.keto_lesson_4_text))
                            }

                            "keto_5" -> {
                                LessonBody(stringResource(R.string.keto_lesson_5_text))
                            }

                            "keto_6" -> {
                                LessonBody(stringResource(R.string.keto_lesson_6_text))
                            }
                        }
                    }
                }
            }
        }
        // Separates the reading area from the font-size bar.
        Divider()

        // Font size switcher: the selected item index equals the font size setting
        BottomNavigation(
            backgroundColor = this@LessonDetailScreen.barColor()
        ) {
            // Each item's list index is the font-size value it stands for: zoom out is 0 and zoom
            // in is 1. Tapping zoom in stores 1, which marks that item selected and switches
            // LessonBody to body1. A stored value outside 0..1 selects neither item.
            val readFontSize = this@LessonDetailScreen.uiModel.profile.settings.readFontSize
            listOf(
                Pair(R.drawable.ic_zoom_out_black_24dp, getString(R.string.zoom_out_text_label)),
                Pair(R.drawable.ic_zoom_in_black_24dp, getString(R.string.zoom_in_text_label))
            ).forEachIndexed { index, item ->
                BottomNavigationItem(
                    selected = readFontSize == index,
                    onClick = { this@LessonDetailScreen.uiModel.setReadFontSize(index) },
                    icon = { Icon(painterResource(item.first), contentDescription = item.second) },
                    label = { Text(item.second) },
                    alwaysShowLabel = false
                )
            }
        }
    }
}

/**
 * Shows a lesson's image, title and summary in a clickable card. Tapping the card or its button
 * goes through openLesson.
 */
@Composable
fun MainActivity.LessonItem(
    lesson: KetoLesson
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = stringResource(lesson.titleId)) { openLesson(this, lesson) },
        elevation = 2.dp
    ) {
        Column {
            // Image at the top
            Image(
                painter = painterResource(lesson.imageId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3f),
                contentScale = ContentScale.Crop
            )

            // Content with padding
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)
            ) {
                Text(
                    stringResource(lesson.titleId),
                    style = MaterialTheme.typography.subtitle1
                )
                // Draws the summary at medium alpha, so it reads as secondary to the title above
                // it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    KetoLessonContent(lesson)
                }
            }

            // Завершение/кнопки
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // This button does exactly what a tap on the card does.
                TextButton(onClick = { openLesson(this@LessonItem, lesson) }) {
                    Text(stringResource(R.string.study_lesson))
                }
            }
        }
    }
}

/**
 * The steps run in this order. The selection is logged as "study_lesson" with the lesson id,
 * navigation is reset, and only then is a KetoLessonScreen for the lesson added to uiModel.
 */
fun openLesson(
    activity: MainActivity,
    lesson: KetoLesson
) {
    activity.logContentSelected("study_lesson", lesson.lessonId)
    activity.resetNavigation()
    activity.uiModel.addScreen(KetoLessonScreen(lesson))
}

/**
 * Saves the reader's font size (0 smaller, 1 larger) in the settings.
 */
fun UiModel.setReadFontSize(size: Int) = updateSettings(profile.settings.copy(readFontSize = size))

/**
 * Adds a KetoScreen to uiModel directly. Unlike openLesson, it neither logs nor resets navigation
 * first.
 */
fun MainActivity.showStudy() = uiModel.addScreen(KetoScreen())
