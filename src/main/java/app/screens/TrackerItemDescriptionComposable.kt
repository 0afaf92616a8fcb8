/*
 * Renders a tracker item's description through a Compose resource lookup.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.mellerex.foodie.data.TrackerItem

/**
 * Displays the item's description resource in the body2 typography style.
 */
class TrackerItemDescriptionComposable(
    private val item: TrackerItem
) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    val descId = item.descriptionId
    // stringResource reads resources from the composition, so the text follows locale changes; an
    // id without a string resource throws Resources.NotFoundException.
    val string = stringResource(id = descId)
    Text(
        text = string, style = MaterialTheme.typography.body2
    )
  }
}
