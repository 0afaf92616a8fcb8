/*
 * Gathers shared app constants and one helper that fetches the UiModel view model during
 * composition. The constants are plain keys and values: time spans in seconds and milliseconds,
 * lesson and dialog ids, notification channel strings and ids, analytics strings, task type names
 * and single-character font symbols. Nothing here holds state, so callers only compare against
 * these values or pass them on.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * Calls the Compose viewModel() factory. It returns the UiModel held by the current
 * ViewModelStoreOwner, creating it on first use, so repeated calls under the same owner share one
 * instance.
 */
@Composable
fun getUiModel(): UiModel {
  val viewModel: UiModel = viewModel()
  return viewModel
}

/**
 * String and integer forms of the same marker. The integer form is negative, -1000.
 */
const val INPUT_TAKE_GLOBAL = "g"
const val INPUT_TAKE_GLOBAL_INT = -1000

/**
 * Base spans are counted in seconds and built by multiplication: TIME_HOUR = 60 * 60 = 3600 and
 * TIME_DAY = 24 * 3600 = 86400.
 */
const val TIME_MINUTE = 60L
const val TIME_HOUR = 60L * TIME_MINUTE
const val TIME_DAY = 24L * TIME_HOUR
/**
 * The TIME_MS_ values scale the second-based spans by 1000, so TIME_MS_DAY = 86400 * 1000 =
 * 86,400,000. Being Long, they combine with epoch milliseconds without conversion.
 */
const val TIME_MS_MINUTE = TIME_MINUTE * 1000L
const val TIME_MS_HOUR = TIME_HOUR * 1000L
const val TIME_MS_DAY = TIME_DAY * 1000L
/**
 * Five minutes is 5 * 60 = 300 seconds, and TIME_MS_MINUTE_5 = 300 * 1000 = 300,000 ms.
 */
const val TIME_MINUTE_5 = 5L * TIME_MINUTE
const val TIME_MS_MINUTE_5 = TIME_MINUTE_5 * 1000L

/**
 * Every lesson id is keto_ followed by a number from 1 to 6.
 */
const val KETO_LESSON_ID_1 = "keto_1"
const val KETO_LESSON_ID_2 = "keto_2"
const val KETO_LESSON_ID_3 = "keto_3"
const val KETO_LESSON_ID_4 = "keto_4"
const val KETO_LESSON_ID_5 = "keto_5"
const val KETO_LESSON_ID_6 = "keto_6"

/**
 * Each dialog id is a distinct string, so no two dialogs share an id.
 */
const val DIALOG_ID_HEIGHT = "DialogHeightSet"
const val DIALOG_ID_AGE = "DialogAgeSet"
const val DIALOG_ID_MASS = "DialogMassSet"
const val DIALOG_ID_WEIGHT = "DialogWeightSet"
const val DIALOG_ID_PERCENT = "DialogPercentSet"
const val DIALOG_ID_HEART_RATE = "DialogHeartRateSet"
const val DIALOG_ID_WATER = "DialogWaterSet"
const val DIALOG_ID_GIRTHS = "DialogGirthsSet"
const val DIALOG_ID_SKINFOLD = "DialogSkinfoldSet"

/**
 * Kept as a Long, unlike the Int request and notification codes.
 */
const val LIST_ITEMS_LIMIT = 300L

/**
 * Any code that matches this intent action must use this exact string.
 */
const val ALARM_CHECKING = "ru.mellerex.fat.burner.intent.CHECKING"

/**
 * A request code only has to differ from other request codes the activity handles.
 */
const val REQUEST_CODE_APP_UPDATE = 777

// Notification channels
const val NT_CHANNEL_INFO = "ru.mellerex.fat.burner.channel_1"
const val NT_CHANNEL_WATER = "ru.mellerex.fat.burner.channel_2"
const val NT_CHANNEL_MEAL = "ru.mellerex.fat.burner.channel_3"
const val NT_CHANNEL_SLEEP = "ru.mellerex.fat.burner.channel_4"
const val NT_CHANNEL_MEASURES = "ru.mellerex.fat.burner.channel_5"

// Notification IDs
const val NT_ID_TEST = 1
/**
 * Test ids stay below 100, and each topic below has its own hundreds band: info 1xx, water 2xx,
 * meal 3xx, sleep and rest 4xx, measures 5xx. Ids must stay unique, because Android replaces a
 * shown notification that has the same id.
 */
const val NT_ID_TEST_DONE = 11
const val NT_ID_TEST_REPLY = 12

const val NT_ID_COMEBACK = 102
const val NT_ID_INFO = 101

const val NT_ID_MEAL = 301
const val NT_ID_MEAL_CONFIRM = 302
const val NT_ID_MEAL_MOVE = 303
const val NT_ID_MEAL_SOON = 304
const val NT_ID_MEAL_SKIP = 305
const val NT_ID_MEAL_PARAMS = 306
const val NT_ID_MEAL_FOOD = 307

const val NT_ID_WATER = 201
const val NT_ID_WATER_CONFIRM = 202
const val NT_ID_WATER_MOVE = 203
const val NT_ID_WATER_SKIP = 205

const val NT_ID_SLEEP = 401
const val NT_ID_SLEEP_CONFIRM = 402

/**
 * Rest shares the 4xx band with sleep but starts at 411, so the two sets never overlap.
 */
const val NT_ID_REST = 411
const val NT_ID_REST_CONFIRM = 412
const val NT_ID_REST_PARAMS = 413

const val NT_ID_MEASURES = 501
const val NT_ID_MEASURES_ADD = 502
const val NT_ID_MEASURES_MOVE = 503

/**
 * STATS_CONTENT_SCREEN is the bare screen value. Each screen_ value adds a screen name to it, and
 * the study and calculator entries follow after.
 */
const val STATS_CONTENT_SCREEN = "screen"
const val STATS_CONTENT_SCREEN_DASHBOARD = "screen_dashboard"
const val STATS_CONTENT_SCREEN_HISTORY = "screen_history"
const val STATS_CONTENT_SCREEN_STUDY = "screen_study"
const val STATS_CONTENT_SCREEN_CALCULATORS = "screen_calculators"
const val STATS_CONTENT_SCREEN_PROFILE = "screen_profile"
const val STATS_CONTENT_SCREEN_PROFILE_GENERAL = "screen_profile_general"
const val STATS_CONTENT_SCREEN_PROFILE_GIRTH = "screen_profile_girth"
const val STATS_CONTENT_SCREEN_PROFILE_SKINFOLDS = "screen_profile_skinfolds"
const val STATS_CONTENT_SCREEN_TRACKERS = "screen_trackers"
const val STATS_CONTENT_SCREEN_TRACKER_WEIGHT = "screen_tracker_weight"
const val STATS_CONTENT_SCREEN_TRACKER_GIRTHS = "screen_tracker_girths"
const val STATS_CONTENT_SCREEN_TRACKER_FOLDS = "screen_tracker_skinfolds"
const val STATS_CONTENT_SCREEN_FOOD = "screen_food"
const val STATS_CONTENT_SCREEN_ABOUT = "screen_about"
const val STATS_CONTENT_SCREEN_PREMIUM = "screen_premium"
const val STATS_CONTENT_SCREEN_SETS = "screen_settings"
const val STATS_CONTENT_STUDY_PART = "study_part"
const val STATS_CONTENT_STUDY_LESSON = "study_lesson"
const val STATS_CONTENT_CALC = "calculator"
const val STATS_CONTENT_CALC_RESULT = "calculator_result"

/**
 * Ends in an underscore, unlike the other keys here.
 */
const val STATS_LEVEL = "level_"
const val STATS_LOYALTY = "loyalty"
const val STATS_GAME_POINTS = "points"

const val STATS_LOYAL_USERS = "loyal_users"

const val STATS_SIGN_UP_ANONYMOUS = "anonymous"
const val STATS_SIGN_UP_BY_GOOGLE = "google"

const val STATS_SHARE_APP_LINK = "app_link"
const val STATS_SHARE_CALC_RESULT = "calc_result"
/**
 * The HTML and text ways of sharing a calculator result are told apart by the strings save and
 * share.
 */
const val STATS_SHARE_CALC_RESULT_HTML = "save"
const val STATS_SHARE_CALC_RESULT_TEXT = "share"

const val STATS_ITEM_ID_PRO = "pro_version"

/**
 * Each task type is a distinct lowercase string. meal_soon and course_start_first extend the meal
 * and course_start names.
 */
const val TASK_TYPE_CALC = "calc"
const val TASK_TYPE_INFO_HELP = "info_help"
const val TASK_TYPE_INFO_REVIEW = "info_review"
const val TASK_TYPE_INFO_SYNC = "info_sync"
const val TASK_TYPE_INFO_PREMIUM = "info_premium"
const val TASK_TYPE_INFO_UPDATE_APP = "info_update"
const val TASK_TYPE_COURSE_START = "course_start"
const val TASK_TYPE_COURSE_START_FIRST = "course_start_first"
const val TASK_TYPE_COURSE_FINISH = "course_finish"
const val TASK_TYPE_WATER = "water"
const val TASK_TYPE_SLEEP = "sleep"
const val TASK_TYPE_MEAL = "meal"
const val TASK_TYPE_MEAL_SOON = "meal_soon"
const val TASK_TYPE_MEASURE = "measure"
const val TASK_TYPE_MENTOR = "mentor"
const val TASK_TYPE_PASSIVE = "passive"
const val TASK_TYPE_AD = "ad"

/**
 * Each symbol is a one-character string. FONT_SYMBOL_START_COURSE_FIRST is defined as
 * FONT_SYMBOL_START_COURSE, so changing one changes both.
 */
const val FONT_SYMBOL_START_COURSE = "\ue87c"
const val FONT_SYMBOL_START_COURSE_FIRST = FONT_SYMBOL_START_COURSE

const val FONT_SYMBOL_END_COURSE = "\ue7e9"

const val FONT_SYMBOL_WATER = "\ue544"
const val FONT_SYMBOL_PHARMA = "\ue550"
const val FONT_SYMBOL_MEASURE = "\ue41c"
const val FONT_SYMBOL_MEAL = "\ue56c"
const val FONT_SYMBOL_SLEEP = "\ue53a"

const val FONT_SYMBOL_PREMIUM = "\uea1d"
const val FONT_SYMBOL_HELP = "\ue887"
const val FONT_SYMBOL_REVIEW = "\ue885"
const val FONT_SYMBOL_SYNC = "\ue2c3"

/**
 * Holds the same character as FONT_SYMBOL_START_COURSE but is not tied to it, so editing one
 * leaves the other unchanged.
 */
const val FONT_SYMBOL_MENTOR = "\ue87c"

const val FONT_SYMBOL_TIME = "\ue924"
const val FONT_SYMBOL_DONE = "\ue5ca"
const val FONT_SYMBOL_HISTORY = "\ue889"
const val FONT_SYMBOL_COOKING = "\uea19"
const val FONT_SYMBOL_CALC = "\uea5f"
const val FONT_SYMBOL_SPEED = "\ue9e4"
const val FONT_SYMBOL_FOOD_MENU = "\ue561"
const val FONT_SYMBOL_WORKOUT = "\ueb43"
const val FONT_SYMBOL_STUDY = "\ue80c"
const val FONT_SYMBOL_UPDATE = "\ue62a"

const val FONT_SYMBOL_THUMB_UP = "\ue817"
const val FONT_SYMBOL_THUMB_DOWN = "\ue816"

/**
 * The two-letter ISO 639-1 code for Russian.
 */
const val LOCALE_RU = "ru"
