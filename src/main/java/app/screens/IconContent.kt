/*
 * Draws a drawable-resource icon with no content description. A null id throws
 * NullPointerException.
 */
package app.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
fun IconContent(icon: Int?) {
    Icon(painter = painterResource(icon!!), contentDescription = null)
}
