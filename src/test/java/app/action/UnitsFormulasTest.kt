package app.action

import app.common.Util
import com.google.firebase.Timestamp
import java.math.BigDecimal
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.mellerex.foodie.data.Timeslot

/**
 * Robolectric loads the Android framework classes on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class UnitsFormulasTest {
    @Test
    fun bodyFatFromGirthsOfAWomanWithoutForearm() {
        // the third estimate is left out of the mean (the male path runs through CalculatorsTest)
        val female = Util.computeScoreListMale(BigDecimal("1.65"), BigDecimal(60000), 35, -1,
            BigDecimal("0.32"), BigDecimal("0.70"), BigDecimal("0.98"), BigDecimal("0.15"), null, BigDecimal("0.55"), BigDecimal("0.36"))
        assertEquals(0.0, female[3], 0.0)
        // The mean, to four decimals.
        assertEquals(26.1942, female[0], 1e-4)
    }

    @Test
    fun bodyFatFromTheFourRequiredSkinfolds() {
        // male, 30 years; triceps 10, abdomen 20, suprailiac 15, thigh 15 mm: Jackson-Pollock 4 = 14.73
        // with only the four required folds the other estimates are 0 and the mean is the one left
        val folds = listOf("0.01", "0.02", "0.015", "0.015").map(::BigDecimal)
        val fourOnly = Util.computeScoreListFemale(30, 1, folds[0], folds[1], folds[2], folds[3], null, null, null, null, null)
        // Rounded to five decimals first, so floating noise does not fail the exact list compare.
        assertEquals(listOf(14.72653, 14.72653, 0.0, 0.0, 0.0), fourOnly.map { Math.round(it * 1e5) / 1e5 })
    }

    @Test
    fun macrosSplitTheCalories() {
        // 90 g protein (360 kcal), 60 g fat (540 kcal), the remaining 1100 kcal as 275 g carbohydrates
        assertArrayEquals(intArrayOf(90, 60, 275), makeBju(60.0, 2000, 1.5, 1.0))
        // fat at the default 0.8 g, carbohydrates capped at 90 g; the 576 kcal left go to fat
        assertArrayEquals(intArrayOf(108, 112, 90), makeBju(60.0, 1800, 1.8, carbs = 1.5))
        // protein alone takes more than the 300 kcal: no fat is left, not a negative amount
        assertArrayEquals(intArrayOf(100, 0, 0), makeBju(100.0, 300))
    }

    @Test
    fun passiveSlotWindowsAndDayStarts() {
        // Fixed to UTC, so the expected instants hold in any machine zone.
        val calendar = GregorianCalendar(TimeZone.getTimeZone("UTC"))
        val tuesday = Date(1709632800000L) // 2024-03-05 10:00 UTC
        // The expected window opens 13 hours after the given instant, 23:00 that day, and closes 8
        // hours later.
        assertEquals(Date(1709679600000L) to Date(1709708400000L), slotWindowForDay(calendar, Timeslot(), tuesday))
        // Only Sunday (1); Tuesday is 3.
        assertNull(slotWindowForDay(calendar, Timeslot(days = listOf(1)), tuesday))
        // 14 hours after 10:00: the next midnight.
        assertEquals(Date(1709683200000L), startOfNextDay(calendar, tuesday, 1))
    }

    @Test
    fun skippedAlarmMovesPastNowByWholeIntervals() {
        val alarm = Timestamp(Timestamp.now().seconds - 1000, 0)
        // The alarm is 1000 s behind with a 600 s step. One step gives now - 400 and a second
        // gives now + 200, so alarm + 1200.
        assertEquals(alarm.seconds + 1200, stepUntil(alarm, 600).seconds)
    }
}
