/*
 * Builds the calculator screens. The list screen shows a header for each group and a card for each
 * calculator, and tapping a card opens a CalculatorScreen. That screen copies the profile's
 * measures into a params object kept on the screen. It composes the inputs for that calculator,
 * sets the screen's isValid flag and hands a pair of providers (demo, calculate) to the bottom
 * button row through a captured local. Either button ends in showCalcResult, which picks builders
 * by the params' type. It then opens the demo dialog, the premium screen or a hint toast, or it
 * runs the report, records it as an action and opens the result screen, which offers Save (HTML)
 * and Share (plain text). The file also holds small number helpers and the water-norm report
 * builder.
 */
package app.screens

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.ACTION_TYPE_GROUP_CALC
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.BmiParams
import ru.mellerex.foodie.data.CalcGroup
import ru.mellerex.foodie.data.CalcItem
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalcResult
import ru.mellerex.foodie.data.CalculatorResultScreen
import ru.mellerex.foodie.data.CalculatorScreen
import ru.mellerex.foodie.data.CpfcParams
import ru.mellerex.foodie.data.FatBodyParams
import ru.mellerex.foodie.data.FatCaliperParams
import ru.mellerex.foodie.data.HeartRateParams
import ru.mellerex.foodie.data.IdealFemaleParams
import ru.mellerex.foodie.data.IdealMaleParams
import ru.mellerex.foodie.data.IdealWeightParams
import ru.mellerex.foodie.data.ScreenData
import ru.mellerex.foodie.data.WaterNormParams
import ru.mellerex.foodie.data.calculators
import ru.mellerex.foodie.data.getActionsParamsMap
import app.chart.*
import app.action.MassUnits
import app.action.calcMaxDailyLoad
import app.action.formatVolume
import app.action.formatWeight
import app.action.isPositive
import app.action.labeledArrayValue
import app.action.labeledValue
import app.action.parseHtml
import app.main.screens.openPremium
import app.main.screens.rememberVerticalScrollState

/**
 * Draws one calculator card: a 4:1 image with an optional premium caption in its top-right corner,
 * then the title and a dimmed description.
 */
@androidx.compose.runtime.Composable
fun MainActivity.showCalcItem(calcItem: CalcItem) {
    // The activity is bound to a name so the nested composable lambdas, which have their own
    // receivers, can refer to it plainly.
    val activity = this
    Card(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .clickable(onClickLabel = activity.getString(calcItem.titleId)) {
                // The selection is logged before the screen is pushed, so the log entry is written
                // even though the next screen takes over.
                activity.logContentSelected("calculator", calcItem.calcId)
                // A new CalculatorScreen is created from this item and pushed onto the UI model's
                // screen stack.
                activity.uiModel.addScreen(CalculatorScreen(calcItem))
            },
        elevation = 2.dp
    ) {
        Column {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // There is no content description because the title below already names the
                // calculator.
                Image(
                    painter = painterResource(calcItem.imageId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().aspectRatio(4f),
                    contentScale = ContentScale.Fit
                )
                // The caption is drawn after the image inside a Box aligned TopEnd, so it overlays
                // the image's top-right corner.
                if (calcItem.isPremium)
                {
                    renderCaption(activity.getString(R.string.premium_label))
                }
            }

            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(text = activity.getString(calcItem.titleId), style = MaterialTheme.typography.subtitle1)
                // The description is drawn at medium alpha to read as secondary text under the
                // title.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    renderSecondaryText(activity.getString(calcItem.descriptionId), Modifier.fillMaxWidth())
                }
            }
        }
    }
}

/**
 * Lays out one calculator. An image with a scrolling column on top fills all the height left over,
 * then a divider and the Demo/Calculate row stay fixed at the bottom.
 */
@androidx.compose.runtime.Composable
fun MainActivity.showCalculatorScreen(screenData: ScreenData) {
    val activity = this
    // For any other kind of screen this composes nothing.
    val data = ((screenData) as? CalculatorScreen)?.data ?: return

    // Set while the parameters are composed, read when a button is clicked
    var paramsProviders: Pair<() -> CalcParams, () -> CalcParams>? = null

    // The Column splits the height. The weighted Box takes everything that the divider and the
    // action row do not use.
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.TopEnd
        ) {
            // The image has the same 2:1 ratio as the spacer below, so the first parameter text
            // starts exactly where the image ends.
            Image(
                painter = painterResource(data.imageId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f),
                contentScale = ContentScale.Fit
            )
            // The premium caption sits in the Box's top-right corner, above the image but under
            // the scrolling column that follows.
            if (data.isPremium)
            {
                renderCaption(activity.getString(R.string.premium_label))
            }

            // The content scrolls over the image, which shows through the leading spacer
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberVerticalScrollState(screenData))
            ) {
                // The transparent spacer reserves the image's height inside the scroll, so the
                // image is seen until the user scrolls the content over it.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2f))

                // The Surface gives the parameter block an opaque background, so it hides the
                // image as it scrolls over it.
                Surface {
                    // The callback stores the pair in the plain local var. This is not Compose
                    // state, so setting it triggers no recomposition.
                    CalculatorParamsContent(activity, data, screenData) { paramsProviders = it }
                }
            }
        }

        Divider()

        Surface {
            // The lambda is passed rather than the value, so the row reads the providers only when
            // a button is clicked, after the parameter content has stored them.
            CalculatorDemoActions(activity, data, screenData) { paramsProviders }
        }
    }
}



/**
 * Composes the input form for one calculator, chosen by calcId. Each branch reuses or creates the
 * matching params object on the screen, refreshes it from the profile, writes screen.isValid and
 * builds its providers. Each branch also draws its intro, inputs and info text.
 */
@androidx.compose.runtime.Composable
private fun CalculatorParamsContent(
    activity: MainActivity,
    data: CalcItem,
    screenData: ScreenData,
    onProviders: (Pair<() -> CalcParams, () -> CalcParams>) -> Unit
) {
    // This cast throws a ClassCastException for any other screen type. The only shown caller has
    // already checked the type.
    val screen = screenData as CalculatorScreen
    // The params are read once per composition. A branch that finds the wrong type replaces
    // screen.params with a new object, and later compositions reuse it.
    val params = screen.params

    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        val style = MaterialTheme.typography.body1
        // The demo log id is the calcId with "_demo" appended, e.g. "calc_bmi" becomes
        // "calc_bmi_demo".
        val demoId = data.calcId + "_demo"

        // Each branch's last expression is a Pair. The first lambda logs the demo selection and
        // returns the params. The second returns the same params object without logging.
        val providers: Pair<() -> CalcParams, () -> CalcParams> = when (data.calcId) {

            "calc_water" -> {
                // The params object is stored on the screen, so values not copied from the profile
                // (activity type, switches) survive recomposition and reach the builders.
                val paramsData = ((params) as? WaterNormParams) ?: WaterNormParams().also { screen.params = it }
                // The weight is copied from the profile on every composition, so whatever the
                // shared weight editor wrote is what the report uses.
                paramsData.weight = activity.uiModel.profile.measures.weight

                // Only the weight decides validity here. The activity type and the switches always
                // hold a value.
                val isValid = paramsData.weight.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_water_intro)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))
                activity.editWeight()

                renderSecondaryText(activity.getString(R.string.calc_water_activity))
                // The dropdown writes the chosen index straight into paramsData. WaterNormReport
                // later uses it to index a three-element array, so it must stay 0, 1 or 2.
                showDropdownMenu(paramsData.activityType,
                    activity.getResources().getStringArray(R.array.calc_water_activity_labels)) {
                    paramsData.activityType = it
                }

                Spacer(modifier = Modifier.height(8.dp))
                renderSecondaryText(activity.getString(R.string.calc_water_option_list))

                // Each switch sets one flag. WaterNormReport turns each set flag into an extra
                // percentage of the base norm.
                showSwitchRow(activity.getString(R.string.calc_water_option_warm), paramsData.hasWarm) { paramsData.hasWarm = it }
                showSwitchRow(activity.getString(R.string.calc_water_option_coffee), paramsData.hasCoffee) { paramsData.hasCoffee = it }
                showSwitchRow(activity.getString(R.string.calc_water_option_sick), paramsData.hasSick) { paramsData.hasSick = it }
                showSwitchRow(activity.getString(R.string.calc_water_option_diet), paramsData.hasDiet) { paramsData.hasDiet = it }
                showSwitchRow(activity.getString(R.string.calc_water_option_pregnancy), paramsData.hasPregnancy) { paramsData.hasPregnancy = it }
                showSwitchRow(activity.getString(R.string.calc_water_option_gv), paramsData.hasGV) { paramsData.hasGV = it }

                Spacer(modifier = Modifier.height(8.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_water_info)), style = style)
                }

                // The first lambda logs with the demo id and then returns the params, so Demo
                // clicks are logged apart from Calculate clicks.
                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }


            "calc_ideal_weight" -> {
                // The fresh params object is stored on the screen at once, so the providers and
                // later compositions see the same instance.
                val paramsData = (params as? IdealWeightParams) ?: IdealWeightParams().also { screen.params = it }
                // Measurements are copied from the profile on every composition. The edit
                // fields below write to that shared source, not to paramsData.
                val measures = activity.uiModel.profile.measures
                paramsData.height = measures.height
                paramsData.circWrist = measures.circWrist
                paramsData.age = measures.age
                paramsData.gender = measures.gender

                // All three measures are required, e.g. a wrist circumference of zero keeps the
                // Calculate button outlined.
                val isValid = paramsData.age.isPositive() &&
                        paramsData.circWrist.isPositive() &&
                        paramsData.height.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_ideal_weight_intro)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))
                activity.editHeight()
                activity.editWristCircumference()
                activity.editAge()

                // The sex is copied into paramsData.gender above but is not part of the validity
                // check.
                renderSecondaryText(activity.getString(R.string.calc_sex_hint))
                activity.editSex()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_ideal_weight_info)), style = style)
                }

                // The same object is returned by both providers, so a demo run and a real run work
                // on one params instance.
                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }

            "calc_bmi" -> {

                // The BMI params take only height and weight from the profile.
                val paramsData = ((params) as? BmiParams) ?: BmiParams().also { screen.params = it }
                val measures = activity.uiModel.profile.measures
                paramsData.height = measures.height
                paramsData.weight = measures.weight

                // Both height and weight must be positive to enable Calculate.
                val isValid = paramsData.height.isPositive() &&
                        paramsData.weight.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_imt_intro)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))

                activity.editHeight()
                activity.editWeight()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_imt_info)), style = style)
                }

                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }

            "calc_ideal_female" -> {

                // The female figure calculator copies one height, seven circumferences and the
                // weight from the profile.
                val paramsData = (params as? IdealFemaleParams) ?: IdealFemaleParams().also { screen.params = it }
                val measures = activity.uiModel.profile.measures
                paramsData.height = measures.height
                paramsData.circNeck = measures.circNeck
                paramsData.circShoulderTop = measures.circShoulderTop
                paramsData.circChestMax = measures.circChestMax
                paramsData.circWaist = measures.circWaist
                paramsData.circButtocks = measures.circButtocks
                paramsData.circHipTop = measures.circHipTop
                paramsData.circShin = measures.circShin
                paramsData.weight = measures.weight

                // Only the height is required. The circumferences and the weight are left to be
                // optional, and the Calculate button does not check them.
                val isValid = paramsData.height.isPositive()

                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_ideal_female_intro)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_ideal_female_height_info)), style = style)
                }

                Spacer(modifier = Modifier.height(8.dp))
                activity.editHeight()

                Spacer(modifier = Modifier.height(16.dp))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_ideal_female_circ_info)), style = style)
                }

                Spacer(modifier = Modifier.height(8.dp))
                activity.editNeckCircumference()
                activity.editShoulderTopCircumference()
                activity.editChestMaxCircumference()
                activity.editWaistCircumference()
                activity.editButtocksCircumference()
                activity.editHipTopCircumference()
                activity.editShinCircumference()

                Spacer(modifier = Modifier.height(16.dp))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_ideal_female_weight_info)), style = style)
                }

                Spacer(modifier = Modifier.height(8.dp))
                activity.editWeight()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_ideal_female_info)), style = style)
                }

                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }

            "calc_ideal_male" -> {

                // The male figure calculator copies the wrist, height, weight and eight
                // circumferences from the profile.
                val paramsData = (params as? IdealMaleParams) ?: IdealMaleParams().also { screen.params = it }
                val measures = activity.uiModel.profile.measures
                paramsData.circWrist = measures.circWrist
                paramsData.height = measures.height
                paramsData.weight = measures.weight
                paramsData.circNeck = measures.circNeck
                paramsData.circShoulderMax = measures.circShoulderMax
                paramsData.circForearmMax = measures.circForearmMax
                paramsData.circChestMax = measures.circChestMax
                paramsData.circWaist = measures.circWaist
                paramsData.circButtocks = measures.circButtocks
                paramsData.circHipTop = measures.circHipTop
                paramsData.circShin = measures.circShin

                // This state mirrors paramsData.reportType. Writing it from the dropdown triggers
                // a recomposition, and assigning the plain field alone would not do that.
                var mode by remember { mutableStateOf(paramsData.reportType) }

                // Report type 1 needs height and weight; any other type needs only the wrist, e.g.
                // type 0 with an unset height still validates if the wrist is set.
                val isValid = if (paramsData.reportType == 1)
                    paramsData.height.isPositive() && paramsData.weight.isPositive()
                else
                    paramsData.circWrist.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_ideal_male_intro)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_ideal_male_report_type))
                showDropdownMenu(mode,
                    activity.getResources().getStringArray(R.array.calc_ideal_male_report_labels)) {
                    // Both the params field and the state are updated. Validity and the input
                    // branch read the field, and the state only forces the redraw.
                    paramsData.reportType = it
                    mode = it
                }

                Spacer(modifier = Modifier.height(12.dp))
                // The inputs shown follow the same report-type rule as the validity check above,
                // so the user is always shown the fields that decide isValid.
                if (paramsData.reportType == 1)
                {
                    activity.editHeight()
                    activity.editWeight()
                }
                else
                {
                    activity.editWristCircumference()
                }

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_ideal_male_circ_info)), style = style)
                }

                Spacer(modifier = Modifier.height(8.dp))
                activity.editNeckCircumference()
                activity.editShoulderMaxCircumference()
                activity.editForearmMaxCircumference()
                activity.editChestMaxCircumference()
                activity.editWaistCircumference()
                activity.editButtocksCircumference()
                activity.editHipTopCircumference()
                activity.editShinCircumference()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_ideal_male_info)), style = style)
                }

                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }


            "calc_heart_rate" -> {

                // Age, sex and both pulse measures are copied from the profile.
                val paramsData = ((params) as? HeartRateParams) ?: HeartRateParams().also { screen.params = it }
                val measures = activity.uiModel.profile.measures
                paramsData.age = measures.age
                paramsData.gender = measures.gender
                paramsData.restRate = measures.restRate
                paramsData.thrRate = measures.thrRate

                // The zone-type state is seeded from the saved reportType on first composition and
                // then drives which pulse input is shown.
                var mode by remember { mutableStateOf(paramsData.reportType) }

                // Only the age is required. The pulse values are optional whichever zone type is
                // picked.
                val isValid = paramsData.age.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_heart_rate_intro)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))
                activity.editAge()

                renderSecondaryText(activity.getString(R.string.calc_sex_hint))
                activity.editSex()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_heart_rate_zone_type))
                showDropdownMenu(mode,
                    activity.getResources().getStringArray(R.array.calc_heart_rate_zone_type_labels)) {
                    paramsData.reportType = it
                    mode = it
                }
                Spacer(modifier = Modifier.height(12.dp))

                // Any zone type above 0 asks for the threshold rate; type 0 asks for the resting
                // rate.
                if (mode > 0) {
                    activity.editThrRate()
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(parseHtml(activity.getString(R.string.calc_heart_rate_thr_info)), style = style)
                    }
                }
                else
                {
                    activity.editRestRate()
                    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                        Text(parseHtml(activity.getString(R.string.calc_heart_rate_rest_info)), style = style)
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_heart_rate_info)), style = style)
                }

                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }


            "calc_fat_body" -> {

                // The body-fat calculator copies eleven profile values: height, weight, age, sex
                // and seven circumferences.
                val paramsData = ((params) as? FatBodyParams) ?: FatBodyParams().also { screen.params = it }
                val measures = activity.uiModel.profile.measures
                paramsData.height = measures.height
                paramsData.weight = measures.weight
                paramsData.age = measures.age
                paramsData.gender = measures.gender
                paramsData.circNeck = measures.circNeck
                paramsData.circWaist = measures.circWaist
                paramsData.circButtocks = measures.circButtocks
                paramsData.circWrist = measures.circWrist
                paramsData.circForearmMax = measures.circForearmMax
                paramsData.circHipTop = measures.circHipTop
                paramsData.circShin = measures.circShin

                // Height, weight, age and the neck, waist and buttocks circumferences are
                // required. The wrist, forearm, hip and shin fields further down are optional.
                val isValid = paramsData.height.isPositive() &&
                        paramsData.weight.isPositive() &&
                    paramsData.age.isPositive() &&
                            paramsData.circNeck.isPositive() &&
                            paramsData.circWaist.isPositive() &&
                            paramsData.circButtocks.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_fat_body_intro)), style = style)

                Spacer(modifier = Modifier.height(16.dp))

                // FillWidth scales the illustration to the column width and keeps its own aspect
                // ratio.
                Image(
                    painter = painterResource(id = R.drawable.fat_percent),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(parseHtml(activity.getString(R.string.calc_fat_body_params)), style = style)
                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))
                activity.editHeight()
                activity.editWeight()
                activity.editAge()

                renderSecondaryText(activity.getString(R.string.calc_sex_hint))
                activity.editSex()

                Spacer(modifier = Modifier.height(16.dp))
                activity.editNeckCircumference()
                activity.editWaistCircumference()
                activity.editButtocksCircumference()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_ext))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_fat_body_ext_info)), style = style)
                }

                Spacer(modifier = Modifier.height(16.dp))
                activity.editWristCircumference()
                activity.editForearmMaxCircumference()
                activity.editHipTopCircumference()
                activity.editShinCircumference()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_fat_body_info)), style = style)
                }

                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }

            "calc_fat_caliper" -> {

                // The caliper calculator copies weight, age, sex and nine skinfolds from the
                // profile.
                val paramsData = (params as? FatCaliperParams) ?: FatCaliperParams().also { screen.params = it }
                val measures = activity.uiModel.profile.measures
                paramsData.weight = measures.weight
                paramsData.age = measures.age
                paramsData.gender = measures.gender
                paramsData.foldTriceps = measures.foldTriceps
                paramsData.foldAbdomen = measures.foldAbdomen
                paramsData.foldSuprailiac = measures.foldSuprailiac
                paramsData.foldThigh = measures.foldThigh
                paramsData.foldBiceps = measures.foldBiceps
                paramsData.foldChest = measures.foldChest
                paramsData.foldAxilla = measures.foldAxilla
                paramsData.foldSubscapular = measures.foldSubscapular
                paramsData.foldCalf = measures.foldCalf

                // Weight, age and the triceps, abdomen, suprailiac and thigh folds are required.
                // The biceps, chest, axilla, subscapular and calf folds are optional.
                val isValid = paramsData.weight.isPositive() &&
                    paramsData.age.isPositive() &&
                        paramsData.foldTriceps.isPositive() &&
                        paramsData.foldAbdomen.isPositive() &&
                        paramsData.foldSuprailiac.isPositive() &&
                        paramsData.foldThigh.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_fat_caliper_intro)), style = style)

                Spacer(modifier = Modifier.height(16.dp))
                Image(
                    painter = painterResource(id = R.drawable.fat_percent),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )

                Spacer(modifier = Modifier.height(16.dp))
                Text(parseHtml(activity.getString(R.string.calc_fat_caliper_params)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))

                activity.editWeight()
                activity.editAge()

                renderSecondaryText(activity.getString(R.string.calc_sex_hint))
                activity.editSex()

                // The fold diagram follows the profile's gender: a value above 0 picks the male
                // drawing, otherwise the female one.
                Image(
                    painter = painterResource(
                        if (activity.uiModel.profile.measures.gender > 0) R.drawable.folds_male
                        else R.drawable.folds_female
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                    colorFilter = ColorFilter.tint(
                        MaterialTheme.colors.surface,
                        if (isSystemInDarkTheme()) BlendMode.Lighten else BlendMode.Darken
                    )
                )

                Spacer(modifier = Modifier.height(16.dp))
                activity.editTricepsFold()
                activity.editAbdomenFold()
                activity.editSuprailiacFold()
                activity.editThighFold()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_ext))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_fat_caliper_ext_info)), style = style)
                }

                Spacer(modifier = Modifier.height(16.dp))
                activity.editBicepsFold()
                activity.editChestFold()
                activity.editAxillaFold()
                activity.editSubscapularFold()
                activity.editCalfFold()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_fat_caliper_info)), style = style)
                }

                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }


            "calc_cpfc" -> {
                // The calorie and macronutrient calculator copies height, weight, age and sex from
                // the profile.
                val paramsData = (params as? CpfcParams) ?: CpfcParams().also { screen.params = it }
                val measures = activity.uiModel.profile.measures
                paramsData.height = measures.height
                paramsData.weight = measures.weight
                paramsData.age = measures.age
                paramsData.gender = measures.gender

                // Height, weight and age must all be positive. The activity dropdown always holds
                // an index.
                val isValid = paramsData.height.isPositive() &&
                        paramsData.weight.isPositive() &&
                        paramsData.age.isPositive()
                screen.isValid = isValid

                Text(parseHtml(activity.getString(R.string.calc_cpfc_intro)), style = style)

                Spacer(modifier = Modifier.height(24.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_hint))
                activity.editHeight()
                activity.editWeight()
                activity.editAge()

                renderSecondaryText(activity.getString(R.string.calc_sex_hint))

                activity.editSex()

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_cpfc_activity))

                // The dropdown writes the activity index straight into the stored params, so it
                // survives recomposition without a remembered state.
                showDropdownMenu(paramsData.activityType,
                    activity.getResources().getStringArray(R.array.calc_cpfc_activity_labels)) {
                    paramsData.activityType = it
                }

                Spacer(modifier = Modifier.height(16.dp))
                renderSecondaryText(activity.getString(R.string.calc_params_info))
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    Text(parseHtml(activity.getString(R.string.calc_cpfc_info)), style = style)
                }

                Pair({ activity.logContentSelected("calculator", demoId); paramsData }, { paramsData })
            }

            else -> Pair({ BmiParams() }, { BmiParams() })
        }
        // The providers are handed up on every composition, so the caller's var always holds
        // lambdas bound to the current params object.
        onProviders(providers)
    }
}

/**
 * Draws the bottom row: a Demo text button that is always enabled, then Calculate as a filled
 * button when the screen is valid or as an outlined button that only explains what is missing.
 */
@androidx.compose.runtime.Composable
private fun CalculatorDemoActions(
    activity: MainActivity,
    data: CalcItem,
    screenData: ScreenData,
    providers: () -> Pair<() -> CalcParams, () -> CalcParams>?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.End
    ) {
        renderTextActionButton(R.string.demo_label,
            R.drawable.ic_outline_visibility_24dp) {
            // providers() is called at click time, so it returns the pair stored by the most
            // recent composition of the parameter content.
            calculatorDemoResult(activity, providers())
        }

        Spacer(modifier = Modifier.width(16.dp))

        // This repeats the unchecked cast, which throws for a non-calculator screen.
        val screen = screenData as CalculatorScreen
        // isValid is read while composing, and the parameter content has written it earlier in the
        // same pass, because that column comes first in the layout.
        if (screen.isValid) {
            renderActionButton(R.string.calc_label,
                R.drawable.ic_baseline_done_24px) {
                calculatorSubmit(data, activity, providers())
            }
        } else {
            renderOutlinedActionButton(R.string.calc_label,
                R.drawable.ic_baseline_done_24px) {
                // The outlined Calculate button submits nothing. It shows the same hint that heads
                // the parameter list.
                Toast.makeText(activity, R.string.calc_params_hint, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/**
 * Returns the whole amount when part is the remaining (100 - pct) percent: part × 100 / (100 -
 * pct). E.g. part 30 and pct 40 give 3000 / 60 = 50.
 */
fun percentOfRemaining(part: BigDecimal, pct: Int): BigDecimal {
    val p = part.multiply(BigDecimal(100.0))
    // This divide keeps the dividend's scale, which is part's scale because 100 has scale 0, and
    // rounds half-even. E.g. part 10 and pct 70 give 1000 / 30 = 33. A pct of 100 divides by zero
    // and throws ArithmeticException.
    val np = p.divide(BigDecimal(100 - pct), RoundingMode.HALF_EVEN)
    return np
}

/**
 * Computes the same value as percentOfRemaining with the same scale and rounding: part × 100 /
 * (100 - pct).
 */
fun percentOfRemainder(part: BigDecimal, pct: Int): BigDecimal {
    val p = part.multiply(BigDecimal(100.0))
    return p.divide(BigDecimal(100 - pct), RoundingMode.HALF_EVEN)
}

/**
 * Clamps is100 to 20..120 and moves it toward i by the fraction factor of the gap. E.g. i 80,
 * is100 150 and factor 0.5 give 120 + round(-40 × 0.5) = 100.
 */
fun adjustedIdealWeight(i: Int, is100: Int, factor: Double): Int {
    val clampedAge = is100.coerceIn(20, 120)
    // roundToInt rounds halves up. A NaN product makes roundToInt throw IllegalArgumentException.
    val factorAdj = ((i - clampedAge) * factor).roundToInt()
    return clampedAge + factorAdj
}

/**
 * Clamps the rate to 80..200 before scaling, e.g. 220 with factor 0.6 becomes 200 × 0.6 = 120.
 */
fun scaledHeartRate(yearRate: Int, zoneFactor: Double): Int {
    val level0 = yearRate.coerceIn(80, 200)
    return (level0 * zoneFactor).roundToInt()
}

/**
 * When the flag is set, appends the lower-cased label to list and adds pct to the running total.
 * The DoubleRef lets the caller read the sum afterwards.
 */
fun addIfChecked(list: ArrayList<String>, totalPart: Ref.DoubleRef, resid: Boolean, pct: Double, borg: String) {
    if (resid) {
        // String.lowercase() uses the root locale, so the result does not depend on the device
        // language.
        list.add(borg.lowercase())
        totalPart.element = totalPart.element + pct
    }
}

/**
 * Daily water norm: 30, 35 or 40 ml per kg of body weight for low, medium or high activity, raised
 * by a share for each condition checked (warm weather 20%, coffee 10%, sickness 20%, diet 10%,
 * pregnancy 10%, breastfeeding 25%). The weight must be set, or it throws.
 */
class WaterNormReport(private val activity: MainActivity, private val params: WaterNormParams) : () -> CalcParams {
    /**
     * Builds the result in place: computes litres, fills params.result and params.value and
     * returns the same params object.
     */
    override fun invoke(): CalcParams {
        // grams, held between 1 and 300 kg
        val weight = params.weight!!.calcMaxDailyLoad()
        // The list collects the labels of the checked conditions, in the fixed order of the calls
        // below.
        val options = arrayListOf<String>()
        // The total starts at 0 and ends as the sum of the checked percentages, e.g. warm plus
        // coffee gives 30.
        val extra = Ref.DoubleRef()
        // The order of these calls fixes the order in which the conditions are listed in the
        // report.
        addIfChecked(options, extra, params.hasWarm, 20.0, activity.getString(R.string.calc_water_option_warm))
        addIfChecked(options, extra, params.hasCoffee, 10.0, activity.getString(R.string.calc_water_option_coffee))
        addIfChecked(options, extra, params.hasSick, 20.0, activity.getString(R.string.calc_water_option_sick))
        addIfChecked(options, extra, params.hasDiet, 10.0, activity.getString(R.string.calc_water_option_diet))
        addIfChecked(options, extra, params.hasPregnancy, 10.0, activity.getString(R.string.calc_water_option_pregnancy))
        addIfChecked(options, extra, params.hasGV, 25.0, activity.getString(R.string.calc_water_option_gv))
        // grams × ml per kg / 1000 gives ml, / 1000 again litres
        val litres = weight.toDouble() * doubleArrayOf(30.0, 35.0, 40.0)[params.activityType] / 1_000_000 * (1 + extra.element / 100)

        // The parameter summary shows the weight in the user's selected mass unit and the activity
        // as its label from the same string array the dropdown used.
        val paramsStr = arrayListOf(
            labeledValue(activity, R.string.calc_weight_hint,
                formatWeight(activity, MassUnits.selectedIndex(activity), params.weight, activity.numberFormat1)),
            labeledArrayValue(activity, R.string.calc_water_activity, R.array.calc_water_activity_labels, params.activityType))
        // The conditions line is added only when at least one switch is on.
        if (options.isNotEmpty()) paramsStr.add(labeledValue(activity, R.string.calc_water_option_list, options.joinToString()))
        // The volume is formatted in the profile's water units. The same string becomes both the
        // resume and the first report line.
        val volume = formatVolume(activity, activity.uiModel.profile.settings.waterUnits, litres, activity.numberFormat1, false)

        // The report joins the labelled result, an HTML line break and the comma-separated
        // parameter summary. The result screen renders it through parseHtml.
        params.result = CalcResult(
            activity.getString(R.string.calc_water_title),
            volume,
            labeledValue(activity, R.string.calc_water_title, volume) + "<br>" + paramsStr.joinToString(),
            "calc_water")
        // The raw litres are kept alongside the formatted text.
        params.value = litres
        return params
    }
}

/**
 * Runs the demo provider and opens the result in demo mode. It does nothing when no providers have
 * been stored yet.
 */
private fun calculatorDemoResult(activity: MainActivity, providers: Pair<() -> CalcParams, () -> CalcParams>?)
{
    // The first provider logs the demo selection before it returns the params.
    val params = providers?.first?.invoke() ?: return
    activity.showCalcResult(params, true)
}

/**
 * Runs the calculate provider, logs the "calculate" event with the calculator id and opens the
 * real result.
 */
private fun calculatorSubmit(data: CalcItem, activity: MainActivity, providers: Pair<() -> CalcParams, () -> CalcParams>?) {
    val params = providers?.second?.invoke() ?: return
    activity.logContentSelected("calculate", data.calcId)
    activity.showCalcResult(params)
}

/**
 * Demo runs the calculator's demo builder after the demo dialog (CalcReportDemoDialogAction, whose
 * CalcResultAction opens the result); a calculator without one calculates instead. Calculate runs its
 * own builder, records the params with their result in the history as an action of the
 * calculator's type and opens the result; a premium calculator without premium opens the premium
 * screen instead.
 */
fun MainActivity.showCalcResult(params: CalcParams, demo: Boolean = false) {
    // The map from calculator id to params class is searched by exact runtime class. first throws
    // NoSuchElementException if no entry matches.
    val calcId = getActionsParamsMap().entries.first { it.value == params.javaClass }.key
    val demoId = calcId + "_demo"
    // The demo builder is null for BMI, the female figure and water. For those, a demo request
    // falls through to the checks below.
    val builders: Pair<(() -> Any)?, () -> Any> = when (params) {
        is BmiParams -> null to BmiReportCalc(this, params)
        is IdealWeightParams -> IdealWeightDemoTask(params, this, demoId) to IdealWeightReportTask(this, params)
        is IdealFemaleParams -> null to IdealFemaleReport(this, params)
        is IdealMaleParams -> IdealMaleDemoReportBuilder(params, this, demoId) to IdealMaleReportCalc(this, params)
        is FatBodyParams -> FatBodyDemoResult(params, this, demoId) to FatBodyReportTask(this, params)
        is FatCaliperParams -> FatCaliperDemoResult(params, this, demoId) to FatCaliperReportBuilder(this, params)
        is CpfcParams -> CpfcDemoReportBuilder(params, this, demoId) to CpfcReportBuilder(this, params)
        is HeartRateParams -> HeartRateDemoResult(params, this, demoId) to HeartRateReport(this, params)
        is WaterNormParams -> null to WaterNormReport(this, params)
        else -> return
    }
    val demoBuilder = builders.first
    // The calculator entry is found by id to read its premium flag. first throws if the list has
    // no matching item.
    val item = calculators.first { it is CalcItem && it.calcId == calcId } as CalcItem
    // The demo dialog is checked first, so it opens even for premium calculators and for invalid
    // parameters.
    if (demo && demoBuilder != null) {
        // Both builders are wrapped as CalcParams-returning lambdas in an ObjectRef, and the
        // action is invoked at once. A builder result that is not CalcParams throws
        // ClassCastException when the lambda runs.
        CalcReportDemoDialogAction(this, Ref.ObjectRef<Pair<() -> CalcParams, () -> CalcParams>>().apply {
            element = Pair({ demoBuilder() as CalcParams }, { builders.second() as CalcParams })
        })()
    } else if (item.isPremium && !uiModel.hasPremium) {
        openPremium()
    } else if ((uiModel.currentScreen as? CalculatorScreen)?.isValid == false) {
        // Demo with no demo report on parameters not entered: the Calculate button's hint
        Toast.makeText(this, R.string.calc_params_hint, Toast.LENGTH_SHORT).show()
    } else {
        // The return value is ignored. The builder fills in the params, as WaterNormReport sets
        // result and value, before the params are recorded.
        builders.second()
        // The recorded action holds this params object, which now carries the result just built.
        uiModel.addAction(Action(type = calcId, typeGroup = ACTION_TYPE_GROUP_CALC, params = params))
        // The result screen is opened only after the action has been added to the history.
        CalcResultScreenAction(params, this)()
    }
}

// Save hands the report on as HTML, Share as plain text
fun MainActivity.saveReport(result: CalcResult) {
    // The final true asks for the HTML form. The Share button on the result screen passes false
    // for plain text.
    shareCalcResult(result.calcId, result.title, result.report, true)
}

/**
 * Shows a finished result: the title, a large one-line resume in the primary colour and the full
 * HTML report in a scrolling area, with Save and Share fixed at the bottom.
 */
@androidx.compose.runtime.Composable
fun MainActivity.showResultScreen(screenData: ScreenData) {
    val activity = this
    // For a screen that is not a result screen, this composes nothing.
    val result = ((screenData) as? CalculatorResultScreen)?.result ?: return

    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The weighted Surface takes all height above the divider, so only the report scrolls and
        // the buttons stay visible.
        Surface(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .verticalScroll(rememberVerticalScrollState(screenData))
                    .padding(16.dp)
            ) {
                Text(text = result.title, style = MaterialTheme.typography.h5)

                // With softWrap off and maxLines 1, a long resume is cut at one line rather than
                // wrapped in the h2 style.
                Text(
                    text = parseHtml(result.resume),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp, bottom = 24.dp),
                    color = MaterialTheme.colors.primary,
                    textAlign = TextAlign.Center,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.h2
                )

                // The report is parsed from HTML, so line breaks such as the "<br>" added by
                // WaterNormReport render as new lines.
                Text(text = parseHtml(result.report), style = MaterialTheme.typography.body2)
            }
        }

        Divider()

        Surface {
            Row(modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End
            )
            {
                renderTextActionButton(R.string.save_label,
                    R.drawable.ic_baseline_save_alt_24px) {
                        activity.saveReport(result)
                }

                Spacer(modifier = Modifier.width(16.dp))

                renderTextActionButton(R.string.share_label,
                    R.drawable.ic_outline_share_24px) {
                    // Share sends the same title and report as Save, but with false for the
                    // plain-text form.
                    activity.shareCalcResult(result.calcId, result.title,
                        result.report, false)
                }
            }
        }
    }
}

/**
 * Lists the calculators in their declared order: each CalcGroup becomes a section header and each
 * CalcItem a card.
 */
@androidx.compose.runtime.Composable
fun MainActivity.showCalculatorList(screenData: ScreenData) {
    val activity = this
    Surface(color = colorResource(R.color.background)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberVerticalScrollState(screenData))
                .padding(16.dp)
        ) {

            // This leading gap comes before the first entry, whose header gets no extra top
            // padding below.
            Spacer(modifier = Modifier.height(12.dp))
            val items = calculators
            // The last index covers the whole list, not just the items, so the gap is skipped only
            // when a card is the final entry.
            val last = items.lastIndex
            items.forEachIndexed { idx, item ->
                when (item) {
                    is CalcGroup -> {
                        val groupItem = item
                        renderSecondaryText(
                            activity.getString(groupItem.labelId),
                            Modifier.padding(start = 2.dp, top = if (idx > 0) 12.dp else 0.dp, bottom = 14.dp)
                        )
                    }

                    is CalcItem -> {
                        val calcItem = item
                        activity.showCalcItem(calcItem)
                        // Cards are separated by 14dp, and no gap is added after the final entry.
                        if (idx < last) {
                            Spacer(modifier = Modifier.height(14.dp))
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
