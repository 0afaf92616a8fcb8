package ru.mellerex.foodie

import androidx.compose.runtime.Composer
import foundation.ConstraintsScope
import kotlin.jvm.internal.Lambda
import screens.AccountSection
import screens.layoutParams
import sizes.SizeInfo

class ScreenSizeLambda(
    @JvmField val activity: MainActivity
) : Lambda<Unit>(3), Function3<ConstraintsScope, Composer, Int, Unit> {
    override fun invoke(
        BoxWithConstraints: ConstraintsScope,
        composer: Composer,
        changed: Int
    ) {
        // When the caller leaves the scope's change bits unset, compare it here: 4 marks it
        // changed, 2 marks it unchanged.
        val dirty = if (changed and 0xe == 0) {
            changed or (if (composer.changed(BoxWithConstraints)) 4 else 2)
        } else {
            changed
        }
        // Skip only when the scope is known unchanged and the composer allows skipping; any other
        // bit pattern recomposes.
        if (dirty and 0x5b xor 0x12 == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val width: Double = BoxWithConstraints.maxWidth()
            // Число колонок сетки зависит от ширины экрана
            val columns = if (width < 600.0) {
                4
            } else if (width < 840.0) {
                8
            } else {
                12
            }
            val sizeName = if (width < 600.0) {
                "xsmall"
            } else if (width < 1000.0) {
                "small"
            } else if (width < 1400.0) {
                "medium"
            } else if (width < 1900.0) {
                "large"
            } else {
                "xlarge"
            }
            val sizeInfo = SizeInfo(
                sizeName,
                columns,
                if (width < 720.0) 16 else 24,
                width / columns
            )
            // This is set before AccountSection runs so that it reads the current size.
            layoutParams = sizeInfo
            AccountSection(activity, composer, 8)
        }
    }
}
