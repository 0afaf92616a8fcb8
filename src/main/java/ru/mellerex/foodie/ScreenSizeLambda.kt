package ru.mellerex.foodie

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import app.main.screens.MainRoot
import app.main.screens.layoutParams
import app.main.ui.LayoutParams

/**
 * The content of the activity's BoxWithConstraints: sets the window's layout params, then draws the app.
 */
class ScreenSizeLambda(
    @JvmField val activity: MainActivity
) {
    @Composable
    operator fun invoke(
        BoxWithConstraints: BoxWithConstraintsScope
    ) {
        val width: Float = BoxWithConstraints.maxWidth.value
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
        val sizeInfo = LayoutParams(
            sizeName,
            columns,
            if (width < 720.0) 16 else 24,
            width / columns
        )
        // This is set before MainRoot runs so that it reads the current size.
        layoutParams = sizeInfo
        activity.MainRoot()
    }
}
