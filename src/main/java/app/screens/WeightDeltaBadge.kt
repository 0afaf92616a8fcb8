/*
 * Composable badge that reports the weight change held in stats.delta. A negative delta gets its
 * absolute value formatted by formatWeight, the valueDown color and a trending-down icon. A
 * positive delta is handled the same way with valueUp and a trending-up icon. Zero gets the short
 * stable string, the valueStable color and no icon. InfoValue then shows the chosen color, text
 * parts and optional icon.
 */
package app.screens

import app.action.splitFirstWord
import app.action.formatWeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import ru.mellerex.foodie.data.WeightTrackerStats
import java.math.BigDecimal

internal class WeightDeltaBadge(
    private val stats: WeightTrackerStats,
    private val activity: MainActivity,
    private val mode: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Determine badge data based on delta
        val compareTo = stats.delta.compareTo(BigDecimal(0.0))
        val badgeData: Triple<String, Int, Int?> = when {
            compareTo < 0 -> {
                // The icon and color carry the sign, so only the magnitude is formatted. For a
                // delta of -1.5, the text is built from 1.5 using the given mode and
                // numberFormat1.
                val formattedText = formatWeight(activity, mode, stats.delta.abs(), activity.numberFormat1)
                Triple(
                    formattedText,
                    R.color.valueDown,
                    R.drawable.ic_round_trending_down_24px
                )
            }
            compareTo > 0 -> {
                val formattedText = formatWeight(activity, mode, stats.delta.abs(), activity.numberFormat1)
                Triple(
                    formattedText,
                    R.color.valueUp,
                    R.drawable.ic_round_trending_up_24px
                )
            }
            else -> {
                // A zero delta shows no number, only the short stable text.
                val badgeText = activity.getString(R.string.tracking_actions_stable_short)
                Triple(
                    badgeText,
                    R.color.valueStable,
                    null
                )
            }
        }

        // Extract badge properties
        val text = badgeData.first
        val colorResId = badgeData.second
        val iconResId = badgeData.third

        // Process text to extract label and main text
        val (label, mainText) = if (iconResId != null) {
            // Only formatted weights are split. splitFirstWord's pair becomes the label and main
            // text passed to InfoValue.
            splitFirstWord(text)
        } else {
            // The whole stable text becomes the label, and mainText is null, which goes with the
            // null icon.
            Pair(text, null)
        }

        // Display the badge with extracted components
        InfoValue(
            colorResource(colorResId),
            label,
            mainText,
            iconResId
        )
    }
}
