package app.screens

import kotlin.jvm.internal.Lambda
import ru.mellerex.foodie.R

/**
 * Holds the composable bodies, each wrapped once by f.j_2.j under a fixed key. The wrapped
 * instances are shared between call sites.
 */
internal object TrackingComposables {
    /**
     * The keys must stay distinct and stable, because a changed key makes the composer treat the
     * body as new.
     */
    @JvmField var weightExtText: Function2<e0.g_2, Int, Unit> = f.j_2.j(-985565361, false, WeightExtTextLambda) as Function2<e0.g_2, Int, Unit>
    @JvmField var weightExtPercent: Function2<e0.g_2, Int, Unit> = f.j_2.j(-985564625, false, WeightExtPercentLambda) as Function2<e0.g_2, Int, Unit>
    @JvmField var weightExtMass: Function2<e0.g_2, Int, Unit> = f.j_2.j(-985563677, false, WeightExtMassLambda) as Function2<e0.g_2, Int, Unit>
    @JvmField var weightOtherText: Function2<e0.g_2, Int, Unit> = f.j_2.j(-985572001, false, WeightOtherTextLambda) as Function2<e0.g_2, Int, Unit>
    @JvmField var fatExtText: Function2<e0.g_2, Int, Unit> = f.j_2.j(-985579369, false, FatExtTextLambda) as Function2<e0.g_2, Int, Unit>
    @JvmField var fatExtTextAlt: Function2<e0.g_2, Int, Unit> = f.j_2.j(-985577924, false, FatExtTextAltLambda) as Function2<e0.g_2, Int, Unit>
    /**
     * This body takes a scope argument as well, so its skip check uses a different mask.
     */
    @JvmField var addLabelButton: Function3<w.f1_2, e0.g_2, Int, Unit> = f.j_2.j(-985576179, false, AddLabelButtonLambda) as Function3<w.f1_2, e0.g_2, Int, Unit>

    fun getWeightExtText(): Function2<e0.g_2, Int, Unit> {
        return weightExtText
    }

    fun getWeightOtherText(): Function2<e0.g_2, Int, Unit> {
        return weightOtherText
    }

    fun getFatExtText(): Function2<e0.g_2, Int, Unit> {
        return fatExtText
    }

    fun getFatExtTextAlt(): Function2<e0.g_2, Int, Unit> {
        return fatExtTextAlt
    }

    /**
     * Shows the weight extension text in the theme style.
     */
    object WeightExtTextLambda : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
        override fun invoke(composer: e0.g_2, changed: Int) {
            // Skip when the changed flags and the composer allow it
            val result = changed and 0x0b xor 2
            if (result != 0 || !composer.B()) {
                val s = j8.d_2.v(R.string.tracking_weight_ext_text, composer)
                c0.n5_2.c(
                    s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    composer.H(c0.q5_2.a_5).j,
                    composer, 0, 64, 32766
                )
            } else {
                composer.e()
            }
        }
    }

    /**
     * Shows the percent mode label with the default style, so the final flag is 65534 rather than
     * 32766.
     */
    object WeightExtPercentLambda : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
        override fun invoke(composer: e0.g_2, changed: Int) {
            // Skip when the changed flags and the composer allow it
            val result = changed and 0x0b xor 2
            if (result != 0 || !composer.B()) {
                val s = j8.d_2.v(R.string.tracking_weight_ext_mode_percent, composer)
                c0.n5_2.c(
                    s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 64, 65534
                )
            } else {
                composer.e()
            }
        }
    }

    /**
     * Shows the mass mode label with the default style.
     */
    object WeightExtMassLambda : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
        override fun invoke(composer: e0.g_2, changed: Int) {
            // Skip when the changed flags and the composer allow it
            val result = changed and 0x0b xor 2
            if (result != 0 || !composer.B()) {
                val s = j8.d_2.v(R.string.tracking_weight_ext_mode_mass, composer)
                c0.n5_2.c(
                    s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 64, 65534
                )
            } else {
                composer.e()
            }
        }
    }

    /**
     * Shows the other weight text in the theme style.
     */
    object WeightOtherTextLambda : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
        override fun invoke(composer: e0.g_2, changed: Int) {
            // Skip when the changed flags and the composer allow it
            val result = changed and 0x0b xor 2
            if (result != 0 || !composer.B()) {
                val s = j8.d_2.v(R.string.tracking_weight_other_text, composer)
                c0.n5_2.c(
                    s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    composer.H(c0.q5_2.a_5).j,
                    composer, 0, 64, 32766
                )
            } else {
                composer.e()
            }
        }
    }

    /**
     * Shows the fat extension text in the theme style.
     */
    object FatExtTextLambda : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
        override fun invoke(composer: e0.g_2, changed: Int) {
            // Skip when the changed flags and the composer allow it
            val result = changed and 0x0b xor 2
            if (result != 0 || !composer.B()) {
                val s = j8.d_2.v(R.string.tracking_fat_ext_text, composer)
                c0.n5_2.c(
                    s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    composer.H(c0.q5_2.a_5).j,
                    composer, 0, 64, 32766
                )
            } else {
                composer.e()
            }
        }
    }

    /**
     * Renders the same string and style as FatExtTextLambda and is kept as a separate instance.
     */
    object FatExtTextAltLambda : Lambda<Unit>(2), Function2<e0.g_2, Int, Unit> {
        override fun invoke(composer: e0.g_2, changed: Int) {
            // Skip when the changed flags and the composer allow it
            val result = changed and 0x0b xor 2
            if (result != 0 || !composer.B()) {
                val s = j8.d_2.v(R.string.tracking_fat_ext_text, composer)
                c0.n5_2.c(
                    s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    composer.H(c0.q5_2.a_5).j,
                    composer, 0, 64, 32766
                )
            } else {
                composer.e()
            }
        }
    }

    /**
     * Add label button content. The scope parameter is not read.
     */
    object AddLabelButtonLambda : Lambda<Unit>(3), Function3<w.f1_2, e0.g_2, Int, Unit> {
        override fun invoke(scope: w.f1_2, composer: e0.g_2, changed: Int) {
            // Skip when the changed flags and the composer allow it
            val result = changed and 0x51 xor 16
            if (result != 0 || !composer.B()) {
                val s = j8.d_2.v(R.string.add_label, composer)
                c0.n5_2.c(
                    s, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 0, 64, 65534
                )
            } else {
                composer.e()
            }
        }
    }
}
