/*
 * Checks the conversions in Units.kt in both directions. The parts the measure dialog shows (kg
 * and g, st and lb, cm and mm, ft and in) must rebuild the stored grams or metres, stored values
 * are clamped to their ranges, and formatWeight and formatHeight render the chosen units.
 * Robolectric supplies the Context whose resources give the unit labels.
 */
package app.action

import android.content.Context
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnitsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Locale.US keeps the decimal point in the expected strings, and one fraction digit is also
     * the scale that the stone and foot splits round to.
     */
    private val oneDecimal = NumberFormat.getInstance(Locale.US).apply { maximumFractionDigits = 1 }

    @Test
    fun massDialogPartsGiveBackTheStoredGrams() {
        val grams = fromKgGram(BigDecimal(80), BigDecimal(500))
        // 80 kg + 500 g = 80500 g, compared with compareTo because BigDecimal equals also checks
        // scale.
        assertEquals(0, BigDecimal(80500).compareTo(grams))
        assertEquals(80 to 500, kgPart(grams) to gramPart(grams))
        // 11 st 0 lb must not come back as 10 st 14 lb
        val stones = fromStonesPounds(11, BigDecimal.ZERO)
        // 11 × 14 = 154 lb in grams divides back to 154.0 lb, exactly 11 stones with 0 lb left.
        assertEquals(11, stonesPart(stones))
        assertEquals(0, BigDecimal.ZERO.compareTo(poundsPart(stones, 1)))
        assertEquals(BigDecimal("176.37"), toPounds(BigDecimal(80000), 0, 2))
    }

    @Test
    fun lengthDialogPartsGiveBackTheStoredMetres() {
        val metres = fromFeetInches(BigDecimal(5), BigDecimal("10.5"))
        // (5 × 12 + 10.5) × 0.0254 = 1.7907 m.
        assertEquals(0, BigDecimal("1.7907").compareTo(metres))
        assertEquals(5, feetPart(metres))
        assertEquals(BigDecimal("10.5"), inchesPart(metres, 1))
        // 1.805 m is 1805 mm, which splits into 180 cm and 5 mm.
        assertEquals(180 to 5, cmPart(BigDecimal("1.805")) to mmPart(BigDecimal("1.805")))
        assertEquals(0, BigDecimal("1.805").compareTo(fromCmMm(BigDecimal(180), BigDecimal(5))))
    }

    @Test
    fun storedValuesAreHeldInRange() {
        assertEquals(0, BigDecimal("2.5").compareTo("2.7".calcIdealWeightDefault()))
        assertEquals(0, BigDecimal.ONE.compareTo("0.5".calcIdealWeightDefault()))
        assertEquals(0, BigDecimal(300000).compareTo("350000".calcMaxDailyLoad()))
        assertEquals(180, BigDecimal("1.8").toHundredths())
        assertEquals(70.8661417323, BigDecimal("1.8").inchesFromMeters(10), 1e-10)
    }

    @Test
    fun weightIsShownInTheChosenMassUnits() {
        assertEquals("80.5 kg", formatWeight(context, 0, "80500", oneDecimal))
        assertEquals("12 st 3.5 lb", formatWeight(context, 1, fromStonesPounds(12, 3.5), oneDecimal))
        // 80000.0 g / 453.59237 = 176.37 lb, shown to one decimal.
        assertEquals("176.4 lb", formatWeight(context, 2, 80000.0, oneDecimal))
        assertEquals("", formatWeight(context, 0, null, oneDecimal))
    }

    @Test
    fun lengthIsShownInTheChosenLengthUnits() {
        assertEquals("180.5 cm", formatHeight(context, 0, "1.805", oneDecimal))
        assertEquals("5 ft 10.5 in", formatHeight(context, 1, BigDecimal("1.7907"), oneDecimal))
        // 71.99 in rounds to 72.0 before the split: 6 ft, not 5 ft 12 in
        assertEquals("6 ft 0 in", formatHeight(context, 1, "1.8285", oneDecimal))
        // 0.03 / 0.0254 = 1.18 in, shown as 1.2; with 0 feet the feet part is left out.
        assertEquals("1.2 in", formatHeight(context, 1, "0.03", oneDecimal))
    }
}
