/*
 * Shows a weight goal in the valueWeightGoal colour. formatWeight builds one string from count and
 * amount using numberFormat1, and splitFirstWord destructures it into the value and unit given to
 * InfoValue.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.action.formatWeight
import app.action.splitFirstWord
import java.math.BigDecimal
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class ValueWeightGoalContent(
    private val activity: MainActivity,
    private val count: Int,
    private val amount: BigDecimal,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        val (value, unit) = splitFirstWord(
            formatWeight(activity, count, amount, activity.numberFormat1)
        )
        InfoValue(
            colorResource(R.color.valueWeightGoal),
            value,
            unit,
        )
    }
}
