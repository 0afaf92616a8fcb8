/*
 * Draws an icon from a pair: first is the drawable resource id, second is the content description.
 */
package app.screens

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class PairLabelComposable(
    private val pair: Pair<Int, String>
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    Icon(painter = painterResource(id = pair.first), contentDescription = pair.second)
  }
}
