package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

/**
 * Button content that only shows the localized details label.
 */
class DetailsLabelButtonContent(
    private val activity: MainActivity
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    val text = activity.getString(R.string.details_label)
    Text(text = text)
  }
}
