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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.chart.AbdomenGirthInput
import app.chart.AbdominalSkinfoldInput
import app.chart.ActionComponents
import app.chart.AgeInput
import app.chart.AnkleGirthInput
import app.chart.AxillarySkinfoldInput
import app.chart.BicepsGirthInput
import app.chart.BicepsSkinfoldInput
import app.chart.ButtocksGirthInput
import app.chart.CalfGirthInput
import app.chart.CalfSkinfoldInput
import app.chart.ChestGirthInput
import app.chart.ChestSkinfoldInput
import app.chart.ForearmGirthInput
import app.chart.GenderInput
import app.chart.HeightInput
import app.chart.HipsGirthInput
import app.chart.KneeGirthInput
import app.chart.LowerBackSkinfoldInput
import app.chart.MeasuresSource
import app.chart.NeckGirthInput
import app.chart.RestRateInput
import app.chart.ShinGirthInput
import app.chart.ShoulderGirthInput
import app.chart.SubscapularSkinfoldInput
import app.chart.SuprailiacSkinfoldInput
import app.chart.ThighGirthInput
import app.chart.ThighSkinfoldInput
import app.chart.ThrRateInput
import app.chart.TricepsSkinfoldInput
import app.chart.UnderChestGirthInput
import app.chart.UpperThighGirthInput
import app.chart.WaistGirthInput
import app.chart.WeightInput
import app.chart.WristGirthInput
import app.chart.checkableDialog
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
import app.common.resolveColor
import app.common.statusBarColor
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.Measures
import ru.mellerex.foodie.data.ScreenData

@Composable
fun MainActivity.showProfileContent(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(statusBarColor(screenData))
        ) {
            ActionComponents.renderSecondaryText(activity.getString(R.string.user_profile_label_auth), Modifier.padding(16.dp))
            val firebaseUser = activity.uiModel.firebaseUser
            // Only a signed-in user gets the account row; with no user the auth label is followed
            // directly by the measures section.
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
                    // An anonymous user is offered sign-in next to sign-out; a named account
                    // instead shows its avatar, name and a sign-out button, and its sign-out runs
                    // ClearSkinfoldsFlagAction rather than CloseUiAction.
                    if (firebaseUser.isAnonymous) {
                        ActionComponents.renderTextActionButton(
                            R.string.sign_in_google_label,
                            R.drawable.ic_backup_black_24dp, action = SignInDialogOpener(activity)
                        )
                        // The weighted spacer pushes the sign-out button to the row's end, so the
                        // two buttons sit at opposite edges.
                        Spacer(
                            Modifier.weight(1f)
                        )
                        ActionComponents.renderOutlinedActionButton(
                            R.string.sign_out_label,
                            R.drawable.ic_exit_to_app_black_24dp,
                            action = CloseUiAction(activity)
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.google),
                            contentDescription = null,
                            modifier = Modifier
                                .size(40.dp)
                                .clip(CircleShape)
                                .background(resolveColor(activity, R.color.background)),
                            contentScale = ContentScale.Fit
                        )
                        // A null display name falls back to a placeholder string; the text stays
                        // on one line and is cut with an ellipsis, so a long name never pushes the
                        // sign-out button out of the 56dp row.
                        Text(
                            text = firebaseUser.displayName
                                ?: activity.getString(R.string.user_profile_label_no_name),
                            modifier = Modifier.weight(1f).padding(16.dp),
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = MaterialTheme.typography.subtitle1
                        )
                        ActionComponents.renderOutlinedActionButton(
                            R.string.sign_out_label,
                            R.drawable.ic_exit_to_app_black_24dp,
                            action = ClearSkinfoldsFlagAction(activity)
                        )
                    }
                }
            }
            ActionComponents.renderSecondaryText(
                activity.getString(R.string.user_profile_label_measures),
                Modifier.padding(horizontal = 16.dp).padding(top = 32.dp)
            )
            Spacer(Modifier.height(8.dp))
            val measureInputTitle = activity.getString(R.string.part_user_profile_general)
            // The general summary reads measures from MeasuresSource, while the girth and skinfold
            // summaries below read uiModel.profile.measures; a change to one source is not seen by
            // the other.
            val profileMeasures: Measures = MeasuresSource.getMeasures(activity)
            // Each filled field adds one labeled entry in a fixed order: height, weight, age, sex,
            // resting rate, training rate.
            val generalSummary: MutableList<String> = ArrayList<String>()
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
            // A gender index of 0 is treated as not chosen and leaves sex out of the summary; any
            // other index picks its label from sex_input_labels.
            profileMeasures.gender.toIndexFromCode().takeIf { it != 0 }?.let {
                generalSummary.add(
                    labeledArrayValue(activity, R.string.calc_sex_hint, R.array.sex_input_labels, it)
                )
            }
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
            // Entries are joined with the default ", " separator, for example "Height: 180 cm,
            // Age: 30 years". An empty list shows the no-data label instead.
            val s = if (generalSummary.size > 0) generalSummary.joinToString()
            else activity.getString(R.string.no_data_label)
            checkableDialog(
                measureInputTitle,
                s,
                action = ProfileGeneralAction(activity),
                icon = R.drawable.ic_outline_edit_24px
            )
            val girthsSummary: String = summarizeGirths(activity, activity.uiModel.profile.measures)
            checkableDialog(
                activity.getString(R.string.part_user_profile_girths),
                girthsSummary,
                action = OpenProfileGirthsAction(activity),
                icon = R.drawable.ic_outline_edit_24px
            )
            val skinfoldsSummary: String = summarizeSkinfolds(activity, activity.uiModel.profile.measures)
            checkableDialog(
                activity.getString(R.string.part_user_profile_skinfolds),
                skinfoldsSummary,
                action = OpenProfileSkinfoldsAction(activity),
                icon = R.drawable.ic_outline_edit_24px
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
fun MainActivity.showBaseBodyData(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(statusBarColor(screenData))
                .padding(16.dp)
        ) {
            // Medium alpha marks the hint as secondary to the inputs below it.
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(activity.getString(R.string.user_profile_hint_base))
            }
            ActionComponents.renderSecondaryText(activity.getString(R.string.user_profile_label_base))
            // Each input writes into the profile measures; their order here sets their order on
            // screen.
            activity.HeightInput()
            activity.WeightInput()
            activity.AgeInput()

            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_sex_hint))
            // The same GenderInput also appears on the skinfold screen, so sex can be set from
            // either place.
            activity.GenderInput()

            Spacer(Modifier.height(8.dp))
            ActionComponents.renderSecondaryText(activity.getString(R.string.user_profile_label_heart_rate))
            activity.RestRateInput()
            activity.ThrRateInput()
        }
    }
}

@Composable
fun MainActivity.showLimbsMeasures(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(statusBarColor(screenData))
                .padding(16.dp)
        ) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(activity.getString(R.string.user_profile_hint_girths))
            }
            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_body_arms))
            activity.ShoulderGirthInput()
            activity.BicepsGirthInput()
            activity.ForearmGirthInput()
            activity.WristGirthInput()

            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_body_chest))
            activity.NeckGirthInput()
            activity.ChestGirthInput()
            activity.UnderChestGirthInput()
            activity.WaistGirthInput()
            activity.AbdomenGirthInput()
            activity.HipsGirthInput()

            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_body_legs))
            activity.ButtocksGirthInput()
            activity.UpperThighGirthInput()
            activity.ThighGirthInput()
            activity.KneeGirthInput()
            activity.CalfGirthInput()
            activity.ShinGirthInput()
            activity.AnkleGirthInput()
        }

    }
}

@Composable
fun MainActivity.showFoldsMeasures(screenData: ScreenData) {
    val activity = this
    Surface {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .verticalScroll(statusBarColor(screenData))
                .padding(16.dp)
        ) {
            CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                Text(activity.getString(R.string.user_profile_hint_skinfolds))
            }
            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_sex_hint))
            // Gender sits above the diagram because it selects which body image is drawn.
            activity.GenderInput()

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
            Spacer(Modifier.height(16.dp))
            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_body_arms))
            // The skinfold inputs are grouped by body region in the same arms, chest, legs order
            // used for girths.
            activity.BicepsSkinfoldInput()
            activity.TricepsSkinfoldInput()

            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_body_chest))
            activity.ChestSkinfoldInput()
            activity.AxillarySkinfoldInput()
            activity.AbdominalSkinfoldInput()
            activity.SubscapularSkinfoldInput()
            activity.SuprailiacSkinfoldInput()
            activity.LowerBackSkinfoldInput()

            ActionComponents.renderSecondaryText(activity.getString(R.string.calc_body_legs))
            activity.ThighSkinfoldInput()
            activity.CalfSkinfoldInput()
        }
    }
}
