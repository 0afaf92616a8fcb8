/*
 * Renders a BMI value as an InfoValue. The number is formatted with the activity's numberFormat2
 * and inserted into the bmi_units string, and that text is then split at its first word into a
 * label and a subtitle.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.action.splitFirstWord
import java.math.BigDecimal
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

@Composable
fun BmiUnitsContent(activity: MainActivity, bmi: BigDecimal, colorIndex: Int) {
    val bmiText = activity.getString(R.string.bmi_units, activity.numberFormat2.format(bmi))
    val (bmiValue, bmiUnit) = splitFirstWord(bmiText)
    // colorIndex selects from this seven-entry table, so it must lie in 0..6. Indexes 5 and 6 both
    // give typeUp3.
    val bmiColors = intArrayOf(R.color.typeSub2, R.color.typeSub1, R.color.typeNorm, R.color.typeUp1, R.color.typeUp2, R.color.typeUp3, R.color.typeUp3)
    InfoValue(
        color = colorResource(id = bmiColors[colorIndex]),
        label = bmiValue,
        subtitle = bmiUnit,
    )
}
