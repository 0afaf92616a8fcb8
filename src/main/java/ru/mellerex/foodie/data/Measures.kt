/*
 * Holds one set of body measurements, mostly as text, and derives indicators from them without
 * changing the original object. The count properties report how many girth, skinfold and
 * composition fields are filled. Each with* method parses the inputs it needs, checks them with
 * isPositive, passes them to the imported calculators and returns a copy with its derived fields
 * set or cleared. No with* method reads a field that another one writes, so they can be chained in
 * any order, for example measures.withBmi().withPerfectWeight().
 */
package ru.mellerex.foodie.data

import app.action.calcBodyFatRatio
import app.action.calcIdealWeightDefault
import app.action.calcMaxDailyLoad
import app.action.isPositive
import app.common.Util.buildMeasureList
import app.common.Util.calcIndex
import app.common.Util.calcWeightIndex
import app.common.Util.computeScoreListMale as computeScoreList
import app.common.Util.computeScoreListFemale as computeSkinfoldScoreList
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Measurements are stored as strings and parsed only when a derived field is computed; gender
 * defaults to 0 and is passed to the calculators as is.
 */
data class Measures(
        val weight: String? = null,
        val height: String? = null,
        val age: Int? = null,
        val gender: Int = 0,
        val restRate: Int? = null,
        val thrRate: Int? = null,
        val circNeck: String? = null,
        val circChestMax: String? = null,
        val circChestTop: String? = null,
        val circChestBottom: String? = null,
        val circWaist: String? = null,
        val circAbdomen: String? = null,
        val circButtocks: String? = null,
        val circShoulderTop: String? = null,
        val circShoulderMax: String? = null,
        val circForearmMax: String? = null,
        val circWrist: String? = null,
        val circHipTop: String? = null,
        val circHipMiddle: String? = null,
        val circHipBottom: String? = null,
        val circKnee: String? = null,
        val circShin: String? = null,
        val circAnkle: String? = null,
        val foldTriceps: String? = null,
        val foldBiceps: String? = null,
        val foldChest: String? = null,
        val foldAxilla: String? = null,
        val foldSubscapular: String? = null,
        val foldAbdomen: String? = null,
        val foldSuprailiac: String? = null,
        val foldThigh: String? = null,
        val foldCalf: String? = null,
        val foldLowerback: String? = null,
        val fatPercent: String? = null,
        val waterPercent: String? = null,
        val musclePercent: String? = null,
        val bonePercent: String? = null,
        val visceralPercent: String? = null,
        val fatMass: String? = null,
        val waterMass: String? = null,
        val muscleMass: String? = null,
        val boneMass: String? = null,
        val visceralMass: String? = null,
        val bmi: String? = null,
        val bmiMaxNormWeight: String? = null,
        val bmiMinNormWeight: String? = null,
        val perfectWeight: String? = null,
        val fatPercentByGirths: String? = null,
        val fatPercentBySkinfolds: String? = null
) {

    // Counts the 17 girth fields that are neither null nor blank, so the result is 0..17;
    // non-numeric text still counts.
    val girthsAmount: Int
        get() = listOf(
                circWrist, circForearmMax, circShoulderMax, circShoulderTop,
                circNeck, circChestMax, circChestTop, circChestBottom,
                circWaist, circAbdomen, circButtocks, circHipTop,
                circHipMiddle, circHipBottom, circKnee, circShin,
                circAnkle).count { v -> !v.isNullOrBlank() }

    // Applies the same rule to all 10 skinfold fields, so the result is 0..10.
    val skinfoldsAmount: Int
        get() = listOf(
                foldBiceps, foldTriceps, foldChest, foldAxilla, foldAbdomen,
                foldSuprailiac, foldSubscapular, foldLowerback, foldThigh,
                foldCalf).count { v -> !v.isNullOrBlank() }

    // A parameter counts when given either as a percent or as a mass
    val weightParamsAmount: Int
        get() {
            // The two lists are paired by index, so fatPercent goes with fatMass, waterPercent
            // with waterMass, and so on; reordering one list without the other would mix up the
            // parameters.
            val percents = listOf(fatPercent, waterPercent, musclePercent, bonePercent, visceralPercent)
            val masses = listOf(fatMass, waterMass, muscleMass, boneMass, visceralMass)
            // Each of the five positions adds at most 1, so the result is 0..5; with fatPercent
            // "20", muscleMass "30" and the rest null, the result is 2.
            return percents
                    .withIndex()
                    .sumBy { (index, _) ->
                        if (percents[index].isPositive()
                                || masses[index].isPositive())
                            1 else 0
                    }
        }

    fun withBmi(): Measures {

        val weightVal = weight?.calcMaxDailyLoad()
        val heightVal = height?.calcIdealWeightDefault()
        
        // The non-null assertions rely on the isPositive checks of the same values. If either
        // check fails, all three BMI fields are set to null, so values from an earlier copy are
        // not carried over.
        return if (weightVal.isPositive() && heightVal.isPositive()) copy(
                bmi = calcWeightIndex(weightVal!!, heightVal!!).toString(),
                bmiMaxNormWeight = calcIndex(
                        25.0,
                        heightVal.toDouble()).toString(),
                bmiMinNormWeight = calcIndex(
                        18.5,
                        heightVal.toDouble()).toString())
        else copy(bmi = null, bmiMaxNormWeight = null, bmiMinNormWeight = null)
    }

    fun withFatPercentByGirths(): Measures {

        val weightVal = weight?.calcMaxDailyLoad()
        val heightVal = height?.calcIdealWeightDefault()
        // BigDecimal(String) throws NumberFormatException for blank or non-numeric text, so a
        // malformed girth makes the call fail instead of giving null; a null girth stays null.
        val neckVal = circNeck?.let(::BigDecimal)
        val waistVal = circWaist?.let(::BigDecimal)
        val buttocksVal = circButtocks?.let(::BigDecimal) 

        val fatScore = if (weightVal.isPositive() && heightVal.isPositive()
                && age.isPositive() && neckVal.isPositive()
                && waistVal.isPositive() && buttocksVal.isPositive())
            // Neck, waist and buttocks are required, while wrist, forearm, upper hip and shin may
            // be null. Only the first element of the returned list is used.
            computeScoreList(
                    heightVal!!, weightVal!!,
                    age!!, gender,
                    neckVal!!, waistVal!!, buttocksVal!!,
                    circWrist?.let(::BigDecimal),
                    circForearmMax?.let(::BigDecimal),
                    circHipTop?.let(::BigDecimal),
                    circShin?.let(::BigDecimal)
            ).first().toDouble().toString().toBigDecimal()
                    .divide(BigDecimal(100), 4, RoundingMode.HALF_UP).toString() else null

        // The first score is divided by 100 and rounded HALF_UP to 4 decimals, so 23.456 becomes
        // "0.2346". The field becomes null when any required input is missing or not positive.
        return copy(fatPercentByGirths = fatScore)
    }

    fun withFatPercentBySkinfolds(): Measures {

        val tricepsVal = foldTriceps?.let(::BigDecimal) 
        val abdomenVal = foldAbdomen?.let(::BigDecimal) 
        val suprailiacVal = foldSuprailiac?.let(::BigDecimal)
        val thighVal = foldThigh?.let(::BigDecimal) 

        val fatScore = if (age.isPositive() && tricepsVal.isPositive() && abdomenVal.isPositive()
                && suprailiacVal.isPositive() && thighVal.isPositive())
            // Uses the same scaling and null rule as the girth path; age and the triceps, abdomen,
            // suprailiac and thigh folds are required, four more folds are optional, and
            // foldLowerback is not passed.
            computeSkinfoldScoreList(
                    age!!, gender,
                    tricepsVal!!, abdomenVal!!, suprailiacVal!!, thighVal!!,
                    foldBiceps?.let(::BigDecimal),
                    foldChest?.let(::BigDecimal),
                    foldAxilla?.let(::BigDecimal),
                    foldSubscapular?.let(::BigDecimal),
                    foldCalf?.let(::BigDecimal)
            ).first().toDouble().toString().toBigDecimal()
                    .divide(BigDecimal(100), 4, RoundingMode.HALF_UP).toString() else null

        return copy(fatPercentBySkinfolds = fatScore)
    }

    
    fun withPerfectWeight(): Measures {

        val heightVal = height?.calcIdealWeightDefault() 
        val wristVal = circWrist?.calcBodyFatRatio()

        // The local weight hides the weight property, so the copy stores the calculated value, not
        // the entered one; the first element is stored via toString without dividing by 100.
        val weight = if (heightVal.isPositive() && wristVal.isPositive() && age.isPositive())
            buildMeasureList(
                    heightVal!!, wristVal!!,
                    age!!, gender
            ).first().toString() else null
        
        return copy(perfectWeight = weight)
    }
}
