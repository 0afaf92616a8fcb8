/*
 * Composable body that loads the premium refresh string from the activity. It passes the string to
 * parseHtml together with the premium flag and shows the parsed result in caption-style Text.
 */
package app.screens

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.action.parseHtml
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

internal class PremiumRefreshContent(private val activity: MainActivity, private val premium: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val s = activity.getString(R.string.premium_refresh_text)

        // The parsed result is rendered as styled text, not as the plain string.
        val premiumRefreshResult = parseHtml(s, null, premium)
        // The caption typography comes from the current MaterialTheme.
        Text(
            premiumRefreshResult,
            style = MaterialTheme.typography.caption
        )
    }
}
