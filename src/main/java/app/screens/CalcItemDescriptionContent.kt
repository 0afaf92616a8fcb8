/*
 * Shows a CalcItem's description as caption-styled text, resolving descriptionId through the
 * activity's getString rather than through stringResource.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.CalcItem

@Composable
fun CalcItemDescriptionContent(activity: MainActivity, item: CalcItem) {
    val descriptionText = activity.getString(item.descriptionId)
    Text(text = descriptionText, style = MaterialTheme.typography.caption)
}
