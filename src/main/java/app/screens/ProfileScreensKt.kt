/*
 * Builds the profile screens as Compose extensions on MainActivity, all driven by
 * activity.uiModel. The main screen shows the sign-in row, then three summary rows for general
 * data, girths and skinfolds. Tapping a row pushes ProfileGeneralScreen, ProfileGirthsScreen or
 * ProfileSkinfoldsScreen through uiModel.addScreen. The other three screens lay out hint text,
 * section labels and the edit composables from app.chart for each measure. Every screen wraps its
 * Column in verticalScroll with the state returned by rememberVerticalScrollState(screenData), so
 * the caller's ScreenData picks the scroll state.
 */
package app.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chart.checkableDialog
import app.chart.editAbdomenCircumference
import app.chart.editAbdomenFold
import app.chart.editAge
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
import app.chart.editHeight
import app.chart.editHipBottomCircumference
import app.chart.editHipMiddleCircumference
import app.chart.editHipTopCircumference
import app.chart.editKneeCircumference
import app.chart.editLowerbackFold
import app.chart.editNeckCircumference
import app.chart.editRestRate
import app.chart.editSex
import app.chart.editShinCircumference
import app.chart.editShoulderMaxCircumference
import app.chart.editShoulderTopCircumference
import app.chart.editSubscapularFold
import app.chart.editSuprailiacFold
import app.chart.editThighFold
import app.chart.editThrRate
import app.chart.editTricepsFold
import app.chart.editWaistCircumference
import app.chart.editWeight
import app.chart.editWristCircumference
import app.chart.renderOutlinedActionButton
import app.chart.renderSecondaryText
import app.chart.renderTextActionButton
import app.action.MassUnits as ActivityUnits
import app.action.LengthUnits
import app.action.formatHeight
import app.action.formatWeight
import app.action.isPositive
import app.action.labeledArrayValue
import app.action.labeledValue
import app.action.summarizeGirths
import app.action.summarizeSkinfolds
import app.action.toIndexFromCode
import app.main.screens.rememberVerticalScrollState
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Measures
import ru.mellerex.foodie.data.ProfileGeneralScreen
import ru.mellerex.foodie.data.ProfileGirthsScreen
import ru.mellerex.foodie.data.ProfileSkinfoldsScreen
import ru.mellerex.foodie.data.ScreenData

/**
 * Renders the profile overview: an account section, then one checkable row per measure group whose
 * subtitle summarises the stored values. The summaries are rebuilt on every recomposition from
 * uiModel.profile.measures.
 */
@Composable
fun MainActivity.showProfileContent(screenData: ScreenData) {
    // The alias keeps receiver calls readable inside nested composable lambdas, where this would
    // refer to other scopes.
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberVerticalScrollState(screenData))
        ) {
            // The account label is drawn even when no user is signed in; only the row below
            // depends on firebaseUser.
            renderSecondaryText(activity.getString(R.string.user_profile_label_auth), Modifier.padding(16.dp))
            // When firebaseUser is null the whole account row is skipped, leaving just the label
            // above the measures section.
            val firebaseUser = activity.uiModel.firebaseUser
            if (firebaseUser != null) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // read only; the value is not used
                    activity.uiModel.marker
                    // An anonymous user is offered sign-in next to sign-out, which also deletes
                    // the guest account; a named account instead shows its avatar, name and a
                    // sign-out button that keeps the account.
                    if (firebaseUser.isAnonymous) {
                        // Starts Google sign-in from MainActivity; the button stays at the row's
                        // start.
                        renderTextActionButton(
                            R.string.sign_in_google_label,
                            R.drawable.ic_backup_black_24dp, action = { activity.startGoogleSignIn() }
                        )
                        // The weighted spacer takes all free width in the Row, pushing the
                        // sign-out button to the far end.
                        Spacer(
                            Modifier.weight(1f)
                        )
                        // Passes true, unlike the named-account button further down, which passes
                        // false.
                        renderOutlinedActionButton(
                            R.string.sign_out_label,
                            R.drawable.ic_exit_to_app_black_24dp,
                            action = { activity.signOutGoogle(true) }
                        )
                    } else {
                        // Shows the bundled google drawable, not the user's own photo, clipped to
                        // a 40dp circle over the background colour.
                        Image(
                            painter = painterResource(R.drawable.google),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .background(colorResource(R.color.background)),
                            contentScale = ContentScale.Fit
                        )
                        // A null displayName falls back to the no-name string. The weight lets the
                        // name fill the width between avatar and button, and one ellipsized line
                        // keeps the row at 56dp.
                        Text(
                            text = firebaseUser.displayName
                                ?: activity.getString(R.string.user_profile_label_no_name),
                            modifier = Modifier.weight(1f).padding(16.dp),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.subtitle1
                        )
                        renderOutlinedActionButton(
                            R.string.sign_out_label,
                            R.drawable.ic_exit_to_app_black_24dp,
                            action = { activity.signOutGoogle(false) }
                        )
                    }
                }
            }
            renderSecondaryText(
                activity.getString(R.string.user_profile_label_measures),
                Modifier.padding(horizontal = 16.dp).padding(top = 32.dp)
            )
            Spacer(Modifier.height(8.dp))
            // Title of the first summary row; its subtitle is built from generalSummary below.
            val measureInputTitle = activity.getString(R.string.part_user_profile_general)
            // Read once here for the general summary; the girth and skinfold summaries read
            // uiModel.profile.measures again.
            val profileMeasures: Measures = activity.uiModel.profile.measures
            // Collects one labelled entry per field that is set, in this order: height, weight,
            // age, sex, resting rate, threshold rate. Unset fields add nothing.
            val generalSummary: MutableList<String> = ArrayList<String>()
            // Height is formatted in the length unit currently chosen in the activity, using
            // numberFormat1.
            if (profileMeasures.height.isPositive()) {
                generalSummary.add(
                    labeledValue(
                        activity,
                        R.string.calc_height_hint,
                        formatHeight(
                            activity,
                            LengthUnits.current(activity),
                            profileMeasures.height,
                            activity.numberFormat1
                        )
                    )
                )
            }
            // Weight uses the current unit from MassUnits, imported here under the name
            // ActivityUnits.
            if (profileMeasures.weight.isPositive()) {
                generalSummary.add(
                    labeledValue(
                        activity,
                        R.string.calc_weight_hint,
                        formatWeight(
                            activity,
                            ActivityUnits.current(activity),
                            profileMeasures.weight,
                            activity.numberFormat1
                        )
                    )
                )
            }
            // The not-null assertion relies on isPositive being true only for a non-null age; the
            // same holds for both heart rates below.
            if (profileMeasures.age.isPositive()) {
                // The age is passed twice: once to choose the plural form and once as the format
                // argument. For an age of 21, both the form and the printed number come from 21.
                generalSummary.add(
                    labeledValue(
                        activity,
                        R.string.calc_age_hint,
                        activity.resources
                            .getQuantityString(
                                R.plurals.years_plurals,
                                profileMeasures.age!!,
                                profileMeasures.age
                            )
                    )
                )
            }
            // The stored gender code is mapped to an index into sex_input_labels. Index 0 is
            // treated as unset and adds no entry; any other index adds that array label.
            profileMeasures.gender.toIndexFromCode().takeIf { it != 0 }?.let {
                generalSummary.add(
                    labeledArrayValue(activity, R.string.calc_sex_hint, R.array.sex_input_labels, it)
                )
            }
            // Uses the same bpm plural resource as the threshold rate, with the rate as both
            // quantity and format argument.
            if (profileMeasures.restRate.isPositive()) {
                generalSummary.add(
                    labeledValue(
                        activity,
                        R.string.calc_hr_rest_hint,
                        activity.resources
                            .getQuantityString(R.plurals.bpm_plurals, profileMeasures.restRate!!, profileMeasures.restRate)
                    )
                )
            }
            // Threshold heart rate, formatted exactly like the resting rate.
            if (profileMeasures.thrRate.isPositive()) {
                generalSummary.add(
                    labeledValue(
                        activity,
                        R.string.calc_hr_thr_hint,
                        activity.resources
                            .getQuantityString(R.plurals.bpm_plurals, profileMeasures.thrRate!!, profileMeasures.thrRate)
                    )
                )
            }
            // joinToString separates entries with ", ", so two set fields give one line with two
            // labelled values. An empty list shows the no-data string instead of a blank subtitle.
            val s = if (generalSummary.size > 0) generalSummary.joinToString()
            else activity.getString(R.string.no_data_label)
            // Tapping the row pushes a new ProfileGeneralScreen onto the ui model's screen stack.
            checkableDialog(
                measureInputTitle,
                s,
                onClick = { activity.uiModel.addScreen(ProfileGeneralScreen()) },
                icon = R.drawable.ic_outline_edit_24px
            )
            // summarizeGirths builds the girth subtitle from the same measures object used for the
            // general summary.
            val girthsSummary: String = summarizeGirths(activity, activity.uiModel.profile.measures)
            checkableDialog(
                activity.getString(R.string.part_user_profile_girths),
                girthsSummary,
                onClick = { activity.uiModel.addScreen(ProfileGirthsScreen()) },
                icon = R.drawable.ic_outline_edit_24px
            )
            // The skinfold subtitle comes from summarizeSkinfolds; its row opens
            // ProfileSkinfoldsScreen.
            val skinfoldsSummary: String = summarizeSkinfolds(activity, activity.uiModel.profile.measures)
            checkableDialog(
                activity.getString(R.string.part_user_profile_skinfolds),
                skinfoldsSummary,
                onClick = { activity.uiModel.addScreen(ProfileSkinfoldsScreen()) },
                icon = R.drawable.ic_outline_edit_24px
            )
            // Bottom spacing after the last row, so it does not sit flush against the end of the
            // scroll area.
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Edit screen for height, weight, age, sex and the two heart rates. Each edit composable reads and
 * writes its own field through MainActivity.
 */
@Composable
fun MainActivity.showBaseBodyData(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberVerticalScrollState(screenData))
                .padding(16.dp)
        ) {
            // Providing medium ContentAlpha dims only this hint Text; the labels and editors below
            // keep the normal alpha.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(activity.getString(R.string.user_profile_hint_base))
            }
            // Groups the three body basics under one label. Sex and heart rates get their own
            // labels below.
            renderSecondaryText(activity.getString(R.string.user_profile_label_base))
            activity.editHeight()
            activity.editWeight()
            activity.editAge()

            // Sex reuses the calculator's sex hint string as its section label.
            renderSecondaryText(activity.getString(R.string.calc_sex_hint))
            // The same editSex also appears on the skinfold screen, so sex can be set from
            // either place.
            activity.editSex()

            // Extra gap before the heart rate group separates it from the sex selector.
            Spacer(Modifier.height(8.dp))
            renderSecondaryText(activity.getString(R.string.user_profile_label_heart_rate))
            activity.editRestRate()
            activity.editThrRate()
        }
    }
}

/**
 * Edit screen for circumference measures, grouped into arm, torso and leg sections. It follows the
 * same layout as the other edit screens: dimmed hint, then a label per group.
 */
@Composable
fun MainActivity.showLimbsMeasures(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberVerticalScrollState(screenData))
                .padding(16.dp)
        ) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(activity.getString(R.string.user_profile_hint_girths))
            }
            // Arm girths, ordered from shoulder down to wrist.
            renderSecondaryText(activity.getString(R.string.calc_body_arms))
            activity.editShoulderTopCircumference()
            activity.editShoulderMaxCircumference()
            activity.editForearmMaxCircumference()
            activity.editWristCircumference()

            // The chest section also holds neck, waist and abdomen girths.
            renderSecondaryText(activity.getString(R.string.calc_body_chest))
            activity.editNeckCircumference()
            activity.editChestTopCircumference()
            activity.editChestMaxCircumference()
            activity.editChestBottomCircumference()
            activity.editWaistCircumference()
            activity.editAbdomenCircumference()

            // Leg girths, ordered from buttocks down to ankle.
            renderSecondaryText(activity.getString(R.string.calc_body_legs))
            activity.editButtocksCircumference()
            activity.editHipTopCircumference()
            activity.editHipMiddleCircumference()
            activity.editHipBottomCircumference()
            activity.editKneeCircumference()
            activity.editShinCircumference()
            activity.editAnkleCircumference()
        }

    }
}

/**
 * Edit screen for skinfold measures. It shows a sex selector and a body diagram first, because the
 * diagram depends on the selected sex.
 */
@Composable
fun MainActivity.showFoldsMeasures(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(rememberVerticalScrollState(screenData))
                .padding(16.dp)
        ) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(activity.getString(R.string.user_profile_hint_skinfolds))
            }
            renderSecondaryText(activity.getString(R.string.calc_sex_hint))
            // Sits above the diagram. A change to gender recomposes the screen and swaps the
            // drawing below.
            activity.editSex()

            // A gender code above zero shows the male diagram; zero or any lower value shows the
            // female one. The tint uses onError, with Lighten in dark theme and Darken in light
            // theme, so the drawing follows the current colours.
            Image(
                painter = painterResource(
                    if (activity.uiModel.profile.measures.gender > 0) R.drawable.folds_male else R.drawable.folds_female
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(
                    MaterialTheme.colors.onError,
                    if (isSystemInDarkTheme()) BlendMode.Lighten else BlendMode.Darken
                )
            )
            // Separates the diagram from the first fold section.
            Spacer(Modifier.height(16.dp))
            // Arm folds: biceps and triceps.
            renderSecondaryText(activity.getString(R.string.calc_body_arms))
            activity.editBicepsFold()
            activity.editTricepsFold()

            // Torso folds, from chest down to lower back, all under the chest label.
            renderSecondaryText(activity.getString(R.string.calc_body_chest))
            activity.editChestFold()
            activity.editAxillaFold()
            activity.editAbdomenFold()
            activity.editSubscapularFold()
            activity.editSuprailiacFold()
            activity.editLowerbackFold()

            // Leg folds: thigh and calf.
            renderSecondaryText(activity.getString(R.string.calc_body_legs))
            activity.editThighFold()
            activity.editCalfFold()
        }
    }
}
