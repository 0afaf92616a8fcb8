package ru.mellerex.foodie

import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.LineDataSet
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mellerex.foodie.data.Action
import ru.mellerex.foodie.data.BmiParams
import ru.mellerex.foodie.data.Measures
import ru.mellerex.foodie.data.MeasuresParams
import ru.mellerex.foodie.data.HistoryScreen
import ru.mellerex.foodie.data.TrackersChartScreen
import ru.mellerex.foodie.data.WaterParams
import java.util.Date

/** Jobs 8–13: the trackers list, the weight, girths and skinfolds trackers, the history and the trackers chart. */
@RunWith(RobolectricTestRunner::class)
class TrackersTest {
    // lets the screens' crossfade end, so only the new screen is left in the tree
    private fun ImageComposeScene.settle() = repeat(30) { frame().close() }

    private fun ImageComposeScene.shows(text: String) = settle().let { texts().any { it.contains(text) } }

    private fun ImageComposeScene.tap(text: String) = settle().also { click(onText(text)) }

    private fun ImageComposeScene.tapRow(part: String) = settle().also { click(nodes().first { it.text().contains(part) }) }

    // a measure field opens its dialog through the overlay that covers it (found by place: it may be scrolled away);
    // the values go into the dialog's fields in order (kg and g, cm and mm)
    private fun ImageComposeScene.enter(label: String, vararg values: String) {
        settle()
        val field = nodes().first { SemanticsActions.SetText in it.config && it.text() == label }
        click(nodes().first { it.id != field.id && it.text().isEmpty() && SemanticsActions.OnClick in it.config &&
            it.positionInRoot == field.positionInRoot && it.size == field.size })
        setDialogFields(*values)
    }

    private fun ImageComposeScene.setDialogFields(vararg values: String) {
        val fields = nodes().filter { SemanticsActions.SetText in it.config }.takeLast(2)
        values.forEachIndexed { i, value -> fields[i].config[SemanticsActions.SetText].action!!(AnnotatedString(value)) }
        click(onText("Apply"))
    }

    // the FAB, and the input screen's save button, are icon buttons in the bottom right corner
    private fun ImageComposeScene.corner() = settle().let {
        nodes().last { it.text().isEmpty() && SemanticsActions.OnClick in it.config && it.boundsInRoot.left > 230 && it.boundsInRoot.top > 390 }
    }

    // the tracker's chart card (it has no text of its own)
    private fun ImageComposeScene.chartCard() = settle().let {
        nodes().first { it.text().isEmpty() && SemanticsActions.OnClick in it.config && it.boundsInRoot.left < 20 && it.boundsInRoot.top > 100 }
    }

    private fun MainActivity.weights() = uiModel.history.map { (it.params as MeasuresParams).measures!!.weight!!.toDouble() }

    private fun MainActivity.addWeight(kg: Int, daysAgo: Int = 0) = uiModel.addAction(Action(type = "tracker_weight", typeGroup = "tracker",
        timestamp = Timestamp(Timestamp.now().seconds - daysAgo * 86400L, 0), params = MeasuresParams(Measures(weight = "${kg}000"))))

    @Test
    fun weightEntriesShowStatisticsGoalCardsAndHistory() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        activity.uiModel.updateMeasures(Measures(height = "1.8", age = 30, gender = 1, circWrist = "0.18"))
        scene.tap("Trackers")
        scene.tap("Weight Track your weight.")
        scene.click(scene.chartCard()) // with no entries the chart card adds one
        scene.enter("Weight", "80")
        scene.enter("Fat", "25") // body composition, in percents
        scene.click(scene.corner())
        activity.onBackPressed()
        scene.click(scene.corner()) // the FAB
        scene.enter("Weight", "78")
        scene.click(scene.corner())
        activity.onBackPressed()
        assertEquals(listOf(78000.0, 80000.0), activity.weights())
        assertEquals(78000.0, activity.uiModel.profile.measures.weight!!.toDouble(), 0.0)
        scene.onText("Maximum 80 kg, minimum 78 kg, average 79 kg, last 78 kg")
        // the change card draws the change from 80 to 78 kg: its size in the down colour
        val change = ArrayList<TextLayoutResult>().also { scene.onText("2").config[SemanticsActions.GetTextLayoutResult].action!!(it) }
        assertEquals(Color(activity.getColor(R.color.valueDown)), change.single().layoutInput.style.color)
        assertTrue(scene.shows("weight: 80 kg, fat: 25%"))
        scene.tap("Goal weight Set goal weight")
        scene.setDialogFields("70")
        assertEquals(70000.0, activity.uiModel.profile.settings.weightTracker.weightGoal!!.toDouble(), 0.0)
        val date = activity.dateFormat.format(Date())
        scene.onText("Goal weight 70 kg -8 kg to go, set on $date")
        scene.onText("Ideal weight, $date 77 kg Difference -1 kg")
        scene.onText("BMI, $date 23.33 Category: normal weight. ")
    }

    @Test
    fun girthsAndSkinfoldsEntriesWithTheirSets() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tap("Trackers")
        activity.uiModel.updateMeasures(Measures(height = "1.8", weight = "80000", age = 30, gender = 1))
        scene.tap("Girths Track your body girths.")
        scene.click(scene.corner())
        scene.enter("Neck", "40")
        scene.enter("Waist", "90")
        scene.enter("Buttocks", "100")
        scene.click(scene.corner())
        activity.onBackPressed()
        scene.click(scene.corner()) // the next entry starts from the profile's girths, which the first one set
        scene.enter("Waist", "85")
        scene.click(scene.corner())
        activity.onBackPressed()
        // the body fat by girths, and its change from the entry before
        assertTrue(scene.shows("14.53% -3.84% neck: 40 cm, waist: 85 cm, buttocks: 100 cm, body fat: 14.53%"))
        scene.click(scene.chartCard())
        val girths = (activity.uiModel.currentScreen as TrackersChartScreen).data
        scene.tap("Neck")
        assertFalse(activity.uiModel.profile.settings.girthsTracker.showNeck)
        assertEquals(listOf("", "Waist", "Buttocks", "Body fat"), girths.lineChart.data.dataSets.map { (it as LineDataSet).label })
        activity.onBackPressed()
        activity.onBackPressed()
        scene.tap("Skinfolds Track your skinfolds.")
        scene.click(scene.corner())
        scene.enter("Chest skinfold", "1", "2")
        scene.click(scene.corner())
        activity.onBackPressed()
        assertTrue(scene.shows("Skinfolds chest skinfold: 1.2 cm"))
        scene.click(scene.chartCard())
        scene.tap("Chest skinfold")
        assertFalse(activity.uiModel.profile.settings.skinfoldsTracker.showChest)
    }

    @Test
    fun historyEntryIsEditedAndDeleted() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        activity.addWeight(80, 1)
        activity.addWeight(78)
        scene.idleUntil { activity.uiModel.history.size == 2 }
        scene.tap("Trackers")
        scene.tapRow("History Your history of entries.")
        scene.tapRow("weight: 80 kg")
        scene.tap("Change")
        scene.enter("Weight", "81")
        scene.tap("Save changes")
        assertEquals(listOf(78000.0, 81000.0), activity.weights())
        activity.onBackPressed()
        scene.settle()
        scene.onText("Comment").config[SemanticsActions.SetText].action!!(AnnotatedString("after a run"))
        scene.tap("Save changes")
        assertEquals("after a run", activity.uiModel.history[1].params!!.comment)
        scene.tap("Delete record")
        scene.tap("Delete")
        assertEquals(listOf(78000.0), activity.weights())
        assertTrue(activity.uiModel.currentScreen is HistoryScreen)
    }

    @Test
    fun historyFilterByGroupAndDateRange() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        activity.addWeight(80, 100)
        activity.addWeight(78)
        activity.uiModel.addAction(Action(type = "calc_bmi", typeGroup = "calc", params = BmiParams("1.8", "78000")))
        activity.uiModel.addAction(Action(type = "tracker_water", typeGroup = "water", params = WaterParams()))
        scene.idleUntil { activity.uiModel.history.size == 3 } // the 100 days old entry is out of the default range
        scene.tap("Trackers")
        scene.tapRow("History Your history of entries.")
        fun rows() = scene.settle().let { scene.texts() }.filter { it.contains("Weight weight:") || it.contains("Calculation") || it.contains("Water") }
        assertEquals(3, rows().size) // the water entry under its own flag
        scene.tap("Measures")
        assertEquals(2, rows().size)
        scene.tap("Measures")
        scene.tap("Last 3 months")
        scene.tap("All time")
        assertEquals(4, rows().size)
    }

    @Test
    fun trackersChartHoldsTheEntriesAndTogglesTheGoal() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        activity.addWeight(80, 1)
        activity.addWeight(78)
        scene.idleUntil { activity.uiModel.history.size == 2 }
        activity.uiModel.updateSettings(activity.uiModel.profile.settings.let { it.copy(weightTracker = it.weightTracker.copy(weightGoal = "70000")) })
        scene.tap("Trackers")
        scene.tap("Weight Track your weight.")
        scene.click(scene.chartCard())
        val chart = (activity.uiModel.currentScreen as TrackersChartScreen).data
        val weight = chart.lineChart.data.dataSets.last() as LineDataSet
        assertEquals("Weight", weight.label)
        assertEquals(listOf(80000f, 78000f), weight.values.map { it.y })
        assertEquals(activity.uiModel.history.reversed().map { it.timestamp!!.toDate().time.toFloat() }, weight.values.map { it.x })
        assertEquals(listOf("Goal weight"), chart.lineChart.axisLeft.limitLines.map { it.label })
        scene.tap("Goal")
        assertFalse(activity.uiModel.profile.settings.weightTracker.showWeightGoal)
        assertEquals(0, chart.lineChart.axisLeft.limitLines.size)
        // the same helper feeds the bars (as on the tracker screen); a picked point picks its bar, whose marker tells the change
        chart.clearHighlights()
        val bars = chart.barChart.data.dataSets[0] as BarDataSet
        assertEquals(listOf(0f, -2000f), bars.values.map { it.y })
        chart.lineChart.highlightValue(weight.values[1].x, weight.values[1].y, 0, true)
        val picked = chart.barChart.highlighted!!.single()
        assertEquals(1f, picked.x)
        assertEquals("-2 kg", chart.barTooltipFormatter(bars.values[1], picked).first)
    }

    @Test
    fun anEntryWithNoWeightIsRefused() {
        val activity = startAsGuest()
        val scene = activity.composeScene!!
        scene.tap("Trackers")
        scene.tap("Weight Track your weight.")
        scene.click(scene.corner())
        val save = scene.corner()
        assertTrue(SemanticsProperties.Disabled in save.config)
        scene.click(save)
        assertEquals(emptyList<Action>(), activity.uiModel.history)
    }
}
