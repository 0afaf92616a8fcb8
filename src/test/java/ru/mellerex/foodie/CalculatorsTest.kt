/*
 * Drives whole calculator flows through the composed UI under Robolectric and checks the report
 * builders against hand-worked formulas. The tap and enter helpers act on the activity's
 * ImageComposeScene: tap clicks a text and renders frames until the transition ends, and enter
 * opens a measure dialog and types each unit part into its fields. The flow tests check the shown
 * report, the history record, the share intent, refused input and the premium lock. The formula
 * tests call the builders directly and compare the resume and report text, with the arithmetic
 * traced in comments.
 */
package ru.mellerex.foodie

import android.content.Intent
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import app.screens.BmiReportCalc
import app.screens.CpfcReportBuilder
import app.screens.FatBodyReportTask
import app.screens.FatCaliperReportBuilder
import app.screens.HeartRateReport
import app.screens.IdealFemaleReport
import app.screens.IdealMaleReportCalc
import app.screens.IdealWeightReportTask
import app.screens.WaterNormReport
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.BmiParams
import ru.mellerex.foodie.data.CalcParams
import ru.mellerex.foodie.data.CalculatorScreen
import ru.mellerex.foodie.data.CpfcParams
import ru.mellerex.foodie.data.FatBodyParams
import ru.mellerex.foodie.data.FatCaliperParams
import ru.mellerex.foodie.data.HeartRateParams
import ru.mellerex.foodie.data.IdealFemaleParams
import ru.mellerex.foodie.data.IdealMaleParams
import ru.mellerex.foodie.data.IdealWeightParams
import ru.mellerex.foodie.data.Measures
import ru.mellerex.foodie.data.PremiumScreen
import ru.mellerex.foodie.data.WaterNormParams

@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    /** Taps and lets the screen transition finish, so only the new screen is left composed. */
    private fun ImageComposeScene.tap(text: String) { click(onText(text)); repeat(60) { frame().close() } }

    /** Presses the editor captioned [label], types [parts] into the measure dialog's fields and applies. */
    private fun ImageComposeScene.enter(label: String, vararg parts: String) {
        // Fields already on screen are counted first, so after the press only the dialog's new
        // fields are taken, on the assumption that they follow the old ones in node order.
        val before = nodes().count { SemanticsActions.SetText in it.config }
        press(onText(label))
        val inputs = nodes().filter { SemanticsActions.SetText in it.config }.drop(before)
        // Parts go into the fields in order, such as cm then mm for height; idle lets each entry
        // settle before the next one.
        parts.forEachIndexed { i, text -> inputs[i].config[SemanticsActions.SetText].action!!(AnnotatedString(text)); idle() }
        click(onText("Apply"))
    }

    /**
     * Cards are found by their merged text, with the title and description together.
     */
    private fun MainActivity.openCalculator(card: String) = composeScene!!.run { tap("Measure"); tap(card) }

    @Test
    fun calculateFromTheListShowsTheReportRecordsItAndSharesIt() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        activity.openCalculator("Body mass index Body mass index.")
        // 180 cm and 0 mm store a height of 1.8 m.
        scene.enter("Height", "180", "0")
        scene.enter("Weight", "80", "0")
        scene.tap("Calculate")
        // 1.3 * 80 / 1.8^2.5 = 23.93; the classic index 80 / 1.8^2 = 24.69
        scene.onText("BMI 23.93")
        // The report begins "BMI: 23.93." while the card line reads "BMI 23.93", so this prefix
        // picks out the report.
        val report = scene.texts().first { it.startsWith("BMI: 23.93.") }
        // The second index, 24.69, is shown to one decimal.
        assertTrue(report, "Category: Normal weight. Second index: 24.7." in report)

        // The record is added asynchronously, so the check waits for it.
        scene.idleUntil { activity.uiModel.history.isNotEmpty() }
        val action = activity.uiModel.history.single()
        assertEquals("calc_bmi" to "calc", action.type to action.typeGroup)
        // 104 / 4.3469 = 23.925, stored rounded to two decimals and compared exactly.
        assertEquals(23.93, (action.params as CalcParams).value!!, 0.0)

        scene.tap("Share")
        val chooser = shadowOf(activity).nextStartedActivity
        // Share starts a chooser, and the SEND intent it wraps is carried in EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "text/plain", send.action to send.type)
        // The shared text repeats the report with the entered measures in kg and cm.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("BMI: 23.93. Weight: 80 kg. Height: 180 cm."))

        // the body mass index has no demo report: Demo calculates
        activity.onBackPressed()
        scene.tap("Demo")
        scene.onText("BMI 23.93")
        // Demo recorded a second calculation.
        scene.idleUntil { activity.uiModel.history.size == 2 }
    }

    @Test
    fun aRecordOpenedFromHistoryKeepsItsOwnParams() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        // The profile now reads 83 kg, while the record below is built from 80 kg.
        activity.uiModel.updateMeasures(Measures(height = "1.8", weight = "83000"))
        // Invoking the builder returns the params with their result, and these become the record's
        // params.
        activity.uiModel.addAction(Action(type = "calc_bmi", typeGroup = "calc", params = BmiReportCalc(activity, BmiParams("1.8", "80000"))()))
        scene.idleUntil { activity.uiModel.history.isNotEmpty() }
        scene.tap("Trackers")
        scene.click(scene.nodes().first { it.text().contains("History Your history") })
        scene.click(scene.nodes().first { it.text().contains("Calculation") })
        // Open loads the record into its calculator, and going back shows the record again.
        scene.tap("Open")
        activity.onBackPressed()
        // the calculator took a copy: the record still reads the 80 kg it was worked out for, not the profile's 83 kg
        scene.onText("height 180 cm, weight 80 kg")
        // The weight stays stored as text in grams.
        assertEquals("80000", (activity.uiModel.history.single().params as BmiParams).weight)
    }

    @Test
    fun aMissingParameterIsRefused() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        activity.openCalculator("Body mass index Body mass index.")
        scene.enter("Height", "180", "0")
        // the dialog hands on a zero weight as none
        scene.enter("Weight", "0", "0")
        // The zero weight left the profile with no weight at all.
        assertEquals(null, activity.uiModel.profile.measures.weight)
        scene.tap("Demo") // the body mass index has no demo report: Demo takes the Calculate way
        // Demo and Calculate refuse with the same toast.
        assertEquals("Enter parameters", ShadowToast.getTextOfLatestToast())
        scene.tap("Calculate")
        assertEquals("Enter parameters", ShadowToast.getTextOfLatestToast())
        // The refusal keeps the calculator open.
        assertTrue(activity.uiModel.currentScreen is CalculatorScreen)
    }

    @Test
    fun premiumCalculatorIsLockedWithoutPremiumAndDemoStaysOpen() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        // The profile is complete, so only the missing premium can stop the calculation.
        activity.uiModel.updateMeasures(Measures(weight = "80000", height = "1.8", age = 30, gender = 1))
        activity.openCalculator("Premium Calories and macros Daily calories, protein, fat and carbs.")
        scene.tap("Calculate")
        // Without premium, Calculate leads to the premium offer instead of a report.
        assertTrue(activity.uiModel.currentScreen is PremiumScreen)

        activity.onBackPressed()
        scene.tap("Demo")
        // Demo shows a notice first, and Continue opens the demo report.
        scene.tap("Continue")
        scene.onText("Calories and macros (demo)")
        scene.idle()
        // A demo report is not recorded in history.
        assertEquals(emptyList<Any>(), activity.uiModel.history)

        activity.onBackPressed()
        // A subscription to premium_version is added to BillingStandIn and the purchase history is
        // read again; hasPremium turns true asynchronously.
        BillingStandIn.addPurchase("subs", Purchase("""{"productId":"premium_version","purchaseToken":"t"}""", "s"))
        activity.checkPremiumHistory()
        scene.idleUntil { activity.uiModel.hasPremium }
        scene.tap("Calculate")
        // With premium, the same profile gets its calories report.
        scene.onText("2122 kcal per day")
    }

    /**
     * Casts what the builder returns to CalcParams and joins its resume and full report with " |
     * ", so one string can check both.
     */
    private fun MainActivity.report(builder: () -> Any): String = (builder() as CalcParams).result!!.run { "$resume | $report" }

    @Test
    fun weightAndFatReportsFollowTheirFormulas() {
        val activity = startApp()
        // female 1.65 m, wrist 14.5 cm, 40 years: (58 + 65) / 2 = 61.5, (165 - 100) * 0.9 = 58.5, (4 + 65) * 0.81 = 55.89,
        // 45.5 + 2.2 * 4.96 in = 56.41, 53.1 + 1.36 * 4.96 in = 59.85; geometric mean 58.39
        val ideal = activity.report(IdealWeightReportTask(activity, IdealWeightParams("1.65", "0.145", 40, -1)))
        // The 58.39 kg mean is shown as whole kilograms.
        assertTrue(ideal, ideal.startsWith("Ideal weight 58 kg |") && "Wrist: 14.5 cm. Body type: small frame." in ideal)

        // male 1.75 m, 85 kg: 495 / (1.0324 - 0.19077 log(95 - 40) + 0.15456 log 175) - 450 = 22.75%; lean 65.67 kg
        val girths = activity.report(FatBodyReportTask(activity, FatBodyParams("1.75", "85000", 40, 1, "0.4", "0.95", "1.0")))
        // 85 kg at 22.75% is 19.34 kg of fat and 65.66 kg of lean mass, both shown to one decimal.
        assertTrue(girths, girths.startsWith("Body fat 22.7% |") && "Fat mass: 19.3 kg. Lean mass: 65.7 kg." in girths)
        // Estimates that lack a measure are listed as not enough data, with the measure that is
        // missing. The target weights keep the lean mass: 65.67 / 0.89 = 73.8 kg at 11%, and 65.67
        // / 0.84 = 78.2 kg at 16%.
        assertTrue(girths, "Your category: Average. Formulas: 22.75%, not enough data: wrist, forearm maximum, not enough data: wrist. " +
            "Method: Calculation for men (Formula for men). Target: 11 to 16% (73.8 kg to 78.2 kg)." in girths)

        // female 60 kg, 25 years, folds 15 + 20 + 12 + 25 = 72 mm: 0.29669 * 72 - 0.00043 * 72² + 0.02963 * 25 + 1.4072 = 21.28%
        val folds = activity.report(FatCaliperReportBuilder(activity, FatCaliperParams("60000", 25, -1, "0.015", "0.02", "0.012", "0.025")))
        // 60 kg at 21.28% gives 12.77 kg of fat and 47.23 kg of lean mass.
        assertTrue(folds, folds.startsWith("Body fat 21.3% |") && "Fat mass: 12.8 kg. Lean mass: 47.2 kg." in folds)
        // 47.23 / 0.83 = 56.9 kg and 47.23 / 0.78 = 60.6 kg for the 17 to 22% target.
        assertTrue(folds, "Your category: Fit." in folds && "Target: 17 to 22% (56.9 kg to 60.6 kg)." in folds)
    }

    @Test
    fun shapeReportsScoreGirthsAgainstTheirBands() {
        val activity = startApp()
        // 1.70 m: every girth inside its share band but the shoulders, 30 cm under 0.18 * 170 = 30.6 cm (1 - 0.6 / 30.6);
        // hip / (neck + shoulders + shin) = 0.58 / 0.99, (chest - waist) / (2 shin - hip) = 0.25 / 0.16,
        // 100000 * 0.9 * 0.95 * 1.7 / (0.65² * 58000) = 5.93
        val female = activity.report(IdealFemaleReport(activity,
            IdealFemaleParams("1.70", "0.32", "0.30", "0.90", "0.65", "0.95", "0.58", "0.37", "58000")))
        // The one shortfall, 0.6 / 30.6 or about 2%, barely lowers the match.
        assertTrue(female, female.startsWith("Match 99.7% |") && "Shoulders: 30.6 cm to 34 cm, yours 30 cm, 0.6 cm below the range (2% off)." in female)
        // 0.58 / 0.99 = 0.59 and 0.25 / 0.16 = 1.56; the attractiveness score of 5.93 is reported
        // as level 8.
        assertTrue(female, "Proportionality: 0.59. Elegance: 1.56. Attractiveness: Attractiveness level 8." in female)
        // girths to the tenth keep the ratios' fractions: 0.5 / 1.1 and 0.2 / 0.3
        val tenths = activity.report(IdealFemaleReport(activity,
            IdealFemaleParams("1.7", "0.3", "0.4", "0.9", "0.7", "0.9", "0.5", "0.4", "58000")))
        // 0.5 / 1.1 = 0.45 and 0.2 / 0.3 = 0.67.
        assertTrue(tenths, "Proportionality: 0.45. Elegance: 0.67." in tenths)

        // 80000 g / 1.8 m = 44444, between 44000 and 47000: 1.069 + 0.036 * 444 / 3000 = 1.0743 m of chest, ± 3 mm;
        // waist 0.75 * 1.0743 + 0.003 = 0.8087 m, 85 cm scores 1 - 0.0413 / 0.8087; the six missing girths score 0 of 8
        val male = activity.report(IdealMaleReportCalc(activity,
            IdealMaleParams(1, height = "1.8", weight = "80000", circChestMax = "1.074", circWaist = "0.85")))
        // Only the chest (1) and the waist (0.949) score, so (1 + 0.949) / 8 = 24.4%; the ratio
        // 44444 is shown in thousands as 44.4.
        assertTrue(male, male.startsWith("Match 24.4% |") && "Weight to height ratio 44.4." in male)
        // 1.0743 m ± 3 mm gives the band of 107.1 to 107.7 cm.
        assertTrue(male, "Chest maximum: 107.1 cm to 107.7 cm, yours 107.4 cm, within the range." in male)
    }

    @Test
    fun fitnessReportsFollowTheirFormulas() {
        val activity = startApp()
        // 70 kg * 40 ml (high activity) * (1 + 20% warm + 10% coffee)
        val water = activity.report(WaterNormReport(activity, WaterNormParams("70000", 2, hasWarm = true, hasCoffee = true)))
        // 70 × 40 = 2800 ml, and × 1.3 = 3640, shown with a grouping comma.
        assertTrue(water, water.startsWith("3,640 millilitres |") && "options: warm weather, coffee" in water)

        // female 1.65 m, 40 years: BMR formulas on the mean of Hamwi and Miller (58.13 kg), lean 0.8 * 58.13:
        // Mifflin 1254, Harris-Benedict revised 1323, WHO (0.034 * 58.13 + 3.538) * 240 = 1323, Katch-McArdle 1374,
        // Harris-Benedict 1332; geometric mean 1320.9 * 1.4 (medium activity)
        val cpfc = activity.report(CpfcReportBuilder(activity, CpfcParams("1.65", "60000", 40, -1, 1)))
        // 1320.9 × 1.4 = 1849.3, shown as 1849.
        assertTrue(cpfc, cpfc.startsWith("1849 kcal per day |") && "Formulas: 1254 kcal, 1323 kcal, 1323 kcal, 1374 kcal, 1332 kcal." in cpfc)
        // each other option shows the calories its macros are worked out for: 4 protein + 9 fat + 4 carbs, within rounding
        val options = Regex("""(\d+) kcal \(protein (\d+) g, fat (\d+) g, carbs (\d+) g\)""").findAll(cpfc.substringAfter("Other options:")).toList()
        assertEquals(4, options.size)
        // Each match becomes kcal, protein, fat and carbs as integers, and the kcal must equal 4 ×
        // protein + 9 × fat + 4 × carbs within 9.
        options.map { it.destructured.toList().map(String::toInt) }.forEach { (kcal, protein, fat, carbs) ->
            assertEquals(cpfc, kcal.toDouble(), 4.0 * protein + 9 * fat + 4 * carbs, 9.0)
        }

        // female 45 years: 190.2 / (1 + e^(0.0453 (45 - 107.5))) = 179.6, 216 - 1.09 * 45, 208 - 0.7 * 45, 205.8 - 0.685 * 45,
        // 220 - 45: mean 174.6; Karvonen zones from rest 65 over the reserve 110 at 50, 60, 70, 80, 90%
        val heart = activity.report(HeartRateReport(activity, HeartRateParams(45, -1, 0, 65)))
        // Each formula shows its whole part (179.6 as 179, 166.95 as 166), while the mean of 174.6
        // rounds to 175.
        assertTrue(heart, heart.startsWith("Maximum heart rate 175 bpm |") && "Formulas: 179, 166, 176, 174, 175." in heart)
        // Zones start at 65 + p × 110 for p of 50% to 90%: 120, 131, 142, 153 and 164, each zone
        // ending one below the next start.
        assertTrue(heart, "Zones: 1: 120 - 130, 2: 131 - 141, 3: 142 - 152, 4: 153 - 163, 5: 164." in heart)
    }
}
