/*
 * Shared composable label bodies for the tracking screens. Each field starts out pointing at a
 * singleton object that reads one string resource and shows it in Text. The fields are mutable
 * JvmField vars, so reassigning one changes what every later reader of that field or its getter
 * receives. Only four fields have getter methods. weightExtPercent, weightExtMass and
 * addLabelButton are read from the fields directly.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.R

/**
 * Holds the composable bodies; the instances are shared between call sites.
 */
internal object TrackingComposables {
    /**
     * Starts as WeightExtTextLambda and is returned by getWeightExtText.
     */
    @JvmField var weightExtText: @Composable () -> Unit = WeightExtTextLambda
    /**
     * The percent and mass mode labels use the default Text style, unlike the body2 descriptive
     * texts.
     */
    @JvmField var weightExtPercent: @Composable () -> Unit = WeightExtPercentLambda
    @JvmField var weightExtMass: @Composable () -> Unit = WeightExtMassLambda
    @JvmField var weightOtherText: @Composable () -> Unit = WeightOtherTextLambda
    @JvmField var fatExtText: @Composable () -> Unit = FatExtTextLambda
    /**
     * Starts as FatExtTextAltLambda, which shows the same string in the same style as
     * FatExtTextLambda. The two fields render identically until one of them is reassigned.
     */
    @JvmField var fatExtTextAlt: @Composable () -> Unit = FatExtTextAltLambda
    /**
     * This body takes a scope argument as well.
     */
    @JvmField var addLabelButton: @Composable RowScope.() -> Unit = AddLabelButtonLambda

    /**
     * Returns the field's current value, so it reflects any reassignment made before the call.
     */
    fun getWeightExtText(): @Composable () -> Unit {
        return weightExtText
    }

    fun getWeightOtherText(): @Composable () -> Unit {
        return weightOtherText
    }

    fun getFatExtText(): @Composable () -> Unit {
        return fatExtText
    }

    fun getFatExtTextAlt(): @Composable () -> Unit {
        return fatExtTextAlt
    }

    /**
     * Shows the weight extended description in body2 typography from the current MaterialTheme.
     */
    object WeightExtTextLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val s = stringResource(R.string.tracking_weight_ext_text)
            Text(s, style = MaterialTheme.typography.body2)
        }
    }

    /**
     * Shows the percent mode label with the default style.
     */
    object WeightExtPercentLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val s = stringResource(R.string.tracking_weight_ext_mode_percent)
            Text(s)
        }
    }

    /**
     * Mass mode counterpart of the percent label, also drawn in the default style.
     */
    object WeightExtMassLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val s = stringResource(R.string.tracking_weight_ext_mode_mass)
            Text(s)
        }
    }

    /**
     * Shows the other-weight description in body2, like the extended description above.
     */
    object WeightOtherTextLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val s = stringResource(R.string.tracking_weight_other_text)
            Text(s, style = MaterialTheme.typography.body2)
        }
    }

    object FatExtTextLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val s = stringResource(R.string.tracking_fat_ext_text)
            Text(s, style = MaterialTheme.typography.body2)
        }
    }

    /**
     * Same string resource and body2 style as FatExtTextLambda.
     */
    object FatExtTextAltLambda : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val s = stringResource(R.string.tracking_fat_ext_text)
            Text(s, style = MaterialTheme.typography.body2)
        }
    }

    /**
     * Takes the RowScope as an explicit parameter to match the addLabelButton field type, and
     * shows the add_label string in default-style Text.
     */
    object AddLabelButtonLambda : @Composable (RowScope) -> Unit {
        @Composable
        override fun invoke(scope: RowScope) {
            val s = stringResource(R.string.add_label)
            Text(s)
        }
    }
}
