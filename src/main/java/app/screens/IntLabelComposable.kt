/*
 * Shows a fixed integer as white text styled from the theme's h typography with weight G, as a
 * two-argument function of a Composer and a changed flag.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import ru.mellerex.foodie.R

class IntLabelComposable(
    private val number: Int
) : Function2<Composer, Int, Unit> {

  @Composable
  override fun invoke(composer: Composer, changed: Int) {
    // Neither parameter is read.
    Text(
        text = number.toString(),
        color = colorResource(id = R.color.white),
        style = MaterialTheme.typography.h.copy(fontWeight = FontWeight.G)
    )
  }
}
