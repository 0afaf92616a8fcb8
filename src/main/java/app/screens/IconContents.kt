/*
 * Composable slots for add icons and chart controls, kept as vars so they can be reassigned. The
 * chart toggle draws through the fallback icon slot, so replacing that slot also changes the
 * toggle.
 */
package app.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ru.mellerex.foodie.R

internal object IconContents {

    var addIconContent: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_outline_add_24px), contentDescription = null)
    }

    /**
     * Draws the same drawable as addIconContent. This is the slot that chartToggleContent reads.
     */
    var addIconFallbackContent: @Composable () -> Unit = {
        Icon(painter = painterResource(R.drawable.ic_outline_add_24px), contentDescription = null)
    }

    var chartToggleContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Medium content alpha dims the icon, because Icon takes the alpha of its default tint
            // from LocalContentAlpha.
            CompositionLocalProvider(
                LocalContentAlpha provides ContentAlpha.medium,
                content = addIconFallbackContent
            )
        }
    }

    /**
     * Plain centred text that fills the width.
     */
    var showChartContent: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = "Show chart")
        }
    }
}
