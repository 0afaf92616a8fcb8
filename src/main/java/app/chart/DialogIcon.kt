/*
 * Draws a decorative icon from a resource id, then writes a fixed value into the supplied integer
 * holder.
 */
package app.chart

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import kotlin.jvm.internal.Ref.IntRef as IntHolder

@Composable
private fun DialogIcon(iconRes: Int, holder: IntHolder) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
    )
    holder.element = 5
}
