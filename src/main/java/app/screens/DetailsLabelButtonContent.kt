package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Button content that ignores its RowScope and parameters and only shows the localized details
 * label.
 */
class DetailsLabelButtonContent(
    private val activity: MainActivity
) : Function3<RowScope, Composer, Int, Unit> {

  @Composable
  override fun invoke(
      p1: RowScope,
      composer: Composer,
      p3: Int
  ) {
    val text = activity.getString(R.string.details_label)
    Text(text = text)
  }
}
