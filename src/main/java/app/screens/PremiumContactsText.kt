/*
 * Draws the premium contacts string as caption text. The string is read through the activity, and
 * the style comes from the current MaterialTheme typography.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class PremiumContactsText(
    private val activity: MainActivity,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        Text(
            text = activity.getString(R.string.premium_contacts),
            style = MaterialTheme.typography.caption,
        )
    }
}
