// Stored units (Measures, *Params, the measure dialog): mass in grams (capped at 300000), lengths in metres
// (height 1.0..2.5, girths up to 1.5, skinfolds up to 0.2), water in litres, percents as fractions.
// Units chosen in Settings: massUnits 0 = kg and g, 1 = st and lb, 2 = lb; lengthUnits 0 = cm and mm,
// 1 = ft and in; waterUnits 0 = millilitres, 1 = US fluid ounces.

package app.action

import android.content.Context
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.sign
import ru.mellerex.foodie.R

/**
 * These three are exact by definition: the international pound, the inch and the US fluid ounce.
 */
private val GRAMS_PER_POUND = BigDecimal("453.59237")
private val METRES_PER_INCH = BigDecimal("0.0254")
private val LITRES_PER_FLUID_OUNCE = BigDecimal("0.0295735295625")
private val POUNDS_PER_STONE = BigDecimal(14)
private val INCHES_PER_FOOT = BigDecimal(12)

object BigDecimalMath {
    // the value held between min and max
    fun scaled(max: Double, value: BigDecimal, min: BigDecimal): BigDecimal = value.coerceIn(min, BigDecimal(max))

    // Same as scaled.
    fun scaledPower(max: Double, value: BigDecimal, min: BigDecimal): BigDecimal = scaled(max, value, min)
}

object DecimalParser {
    /**
     * Null falls back to default, then "0"; text that is not a number throws
     * NumberFormatException.
     */
    fun parse(value: String?, default: String?): BigDecimal = BigDecimal(value ?: default ?: "0")
}

// height in metres, held between min and 2.5
fun calcIdealWeight(height: BigDecimal, min: Double): BigDecimal = BigDecimalMath.scaled(2.5, height, BigDecimal(min))

/**
 * Heights under 1.0 m come back as 1.0.
 */
fun String.calcIdealWeightDefault(): BigDecimal = calcIdealWeight(BigDecimal(this), 1.0)

// weight in grams, held between 1 and 300 kg
fun String.calcMaxDailyLoad(): BigDecimal = BigDecimalMath.scaled(300000.0, BigDecimal(this), BigDecimal(1000))

// wrist girth in metres, held between 0.05 and 0.5
fun poundsFromGramsDefault(wrist: BigDecimal): BigDecimal = BigDecimalMath.scaled(0.5, wrist, BigDecimal("0.05"))

/**
 * Same bounds as the wrist girth, 0.05..0.5.
 */
fun String.calcBodyFatRatio(): BigDecimal = poundsFromGramsDefault(BigDecimal(this))

// thousandths as a whole number: grams from kilograms, millimetres from metres
fun BigDecimal.toGramsRounded(): Int = movePointRight(3).setScale(0, RoundingMode.HALF_UP).toInt()

// hundredths as a whole number: centimetres from metres
fun BigDecimal.toHundredths(): Int = movePointRight(2).setScale(0, RoundingMode.HALF_UP).toInt()

/**
 * 1.8 m gives 70.8661417323 at scale 10.
 */
fun BigDecimal.inchesFromMeters(scale: Int): Double = divide(METRES_PER_INCH, scale, RoundingMode.HALF_UP).toDouble()

fun BigDecimal.gramsToPounds(scale: Int): Double = toPounds(this, 0, scale).toDouble()

fun kilosFromGrams(grams: BigDecimal, scale: Int = 0): Double =
    grams.movePointLeft(3).setScale(scale, RoundingMode.HALF_UP).toDouble()

/**
 * 80 kg and 500 g give 80500.
 */
fun fromKgGram(kilograms: BigDecimal, grams: BigDecimal = BigDecimal.ZERO): BigDecimal = kilograms.movePointRight(3) + grams

// whole kilograms and the grams left over, of the weight rounded to whole grams
fun kgPart(grams: BigDecimal): Int = grams.setScale(0, RoundingMode.HALF_UP).toInt() / 1000

/**
 * Matches kgPart: 80500 g splits to 80 and 500.
 */
fun gramPart(grams: BigDecimal): Int = grams.setScale(0, RoundingMode.HALF_UP).toInt() % 1000

// pounds left over after the given whole stones, rounded to scale
fun toPounds(grams: BigDecimal, stones: Int, scale: Int): BigDecimal =
    grams.divide(GRAMS_PER_POUND, scale + 10, RoundingMode.HALF_UP)
        .subtract(POUNDS_PER_STONE * BigDecimal(stones)).setScale(scale, RoundingMode.HALF_UP)

// whole stones of the weight in pounds rounded to scale (the pounds field keeps one decimal)
fun stonesPart(grams: BigDecimal, scale: Int = 1): Int = toPounds(grams, 0, scale).divideToIntegralValue(POUNDS_PER_STONE).toInt()

/**
 * Stones are worked out at the same scale, so 11 st 0 lb comes back as 0 lb, not as 10 st and a
 * rounded 14.0 lb.
 */
fun poundsPart(grams: BigDecimal, scale: Int): BigDecimal = toPounds(grams, stonesPart(grams, scale), scale)

/**
 * Read through toString, so a Double like 3.5 keeps its written digits: 12 st 3.5 lb = 171.5 lb.
 */
fun fromStonesPounds(stones: Number, pounds: Number): BigDecimal =
    (BigDecimal(stones.toString()) * POUNDS_PER_STONE + BigDecimal(pounds.toString())) * GRAMS_PER_POUND

private fun inches(metres: BigDecimal, scale: Int): BigDecimal = metres.divide(METRES_PER_INCH, scale, RoundingMode.HALF_UP)

// whole feet of the length in inches rounded to scale (the inches field keeps one decimal)
fun feetPart(metres: BigDecimal, scale: Int = 1): Int = inches(metres, scale).divideToIntegralValue(INCHES_PER_FOOT).toInt()

/**
 * Same scale as feetPart: 1.8285 m is 71.988 in, 72.0 at one decimal, so 6 ft 0 in.
 */
fun inchesPart(metres: BigDecimal, scale: Int): BigDecimal =
    inches(metres, scale).subtract(INCHES_PER_FOOT * BigDecimal(feetPart(metres, scale)))

/**
 * 5 ft 10.5 in = 70.5 in = 1.7907 m.
 */
fun fromFeetInches(feet: BigDecimal, inches: BigDecimal): BigDecimal = (feet * INCHES_PER_FOOT + inches) * METRES_PER_INCH

// whole centimetres and the millimetres left over, of the length rounded to whole millimetres
fun cmPart(metres: BigDecimal): Int = metres.toGramsRounded() / 10

/**
 * 1.805 m is 1805 mm: 180 cm 5 mm.
 */
fun mmPart(metres: BigDecimal): Int = metres.toGramsRounded() % 10

fun fromCmMm(centimetres: BigDecimal, millimetres: BigDecimal): BigDecimal =
    centimetres.movePointLeft(2) + millimetres.movePointLeft(3)

// +1 male, -1 female, 0 not set: the stored gender is already a sign
fun Int.toSign(): Int = sign

/**
 * Null and blank text both give null; other non-numeric text throws.
 */
private fun Any?.toDecimal(): BigDecimal? = this?.toString()?.takeIf { it.isNotBlank() }?.let(::BigDecimal)

/**
 * One fraction digit in the default locale.
 */
private fun NumberFormat?.orDefault(): NumberFormat = this ?: NumberFormat.getInstance().apply { maximumFractionDigits = 1 }

// weight given in grams (any number or its text), shown in the mass units; "" when there is none
fun formatWeight(context: Context, units: Int, value: Any?, format: NumberFormat?): String {
    val grams = value.toDecimal() ?: return ""
    val numbers = format.orDefault()
    // Any index other than 1 or 2 shows kilograms.
    return when (units) {
        1 -> {
            // Split at the format's own digit count, so the pounds shown stay under 14.
            val stones = stonesPart(grams, numbers.maximumFractionDigits)
            val pounds = "${numbers.format(toPounds(grams, stones, numbers.maximumFractionDigits))} ${context.getString(R.string.weight_pound_label)}"
            // With zero stones the pounds stand alone.
            if (stones != 0) "${numbers.format(stones)} ${context.getString(R.string.weight_stone_label)} $pounds" else pounds
        }
        2 -> "${numbers.format(toPounds(grams, 0, numbers.maximumFractionDigits))} ${context.getString(R.string.weight_pound_us_label)}"
        else -> "${numbers.format(grams.movePointLeft(3))} ${context.getString(R.string.weight_kg_label)}"
    }
}

// length given in metres (any number or its text), shown in the length units; "" when there is none
fun formatHeight(context: Context, units: Int, value: Any?, format: NumberFormat?): String {
    val metres = value.toDecimal() ?: return ""
    val numbers = format.orDefault()
    // Any index other than 1 shows centimetres.
    return when (units) {
        1 -> {
            val feet = feetPart(metres, numbers.maximumFractionDigits)
            val inches = "${numbers.format(inchesPart(metres, numbers.maximumFractionDigits))} ${context.getString(R.string.height_inches_label)}"
            // Under a foot the inches stand alone: 0.03 m gives 1.2 in.
            if (feet != 0) "${numbers.format(feet)} ${context.getString(R.string.height_foots_label)} $inches" else inches
        }
        else -> "${numbers.format(metres.movePointRight(2))} ${context.getString(R.string.height_cm_label)}"
    }
}

// volume given in litres, shown in the water units, with a leading + when plus is set
fun formatVolume(context: Context, units: Int, value: Any?, format: NumberFormat?, plus: Boolean): String {
    val litres = value.toDecimal() ?: return ""
    // Ounces are kept to 10 places and then cut by the format; litres to millilitres is exact.
    val amount = if (units == 1) litres.divide(LITRES_PER_FLUID_OUNCE, 10, RoundingMode.HALF_UP) else litres.movePointRight(3)
    // units must index water_volume_input_labels; the label is lowercased in the default locale.
    val label = context.resources.getStringArray(R.array.water_volume_input_labels)[units].lowercase(Locale.getDefault())
    // plus only adds "+"; a negative keeps its own sign.
    return "${if (plus) "+" else ""}${format.orDefault().format(amount)} $label"
}
