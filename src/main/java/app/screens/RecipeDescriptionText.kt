/*
 * Shows a recipe's description in subtitle1 style with 16 dp of space below it.
 */
package app.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.RecipeItem

internal class RecipeDescriptionText(
    private val activity: MainActivity,
    private val recipe: RecipeItem,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        // descriptionId is used as a string resource id, so the text comes from the app's
        // resources and not from the recipe object.
        Text(
            text = activity.getString(recipe.descriptionId),
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.subtitle1,
        )
    }
}
