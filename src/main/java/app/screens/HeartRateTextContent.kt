/*
 * Composable that shows the heart-rate explanatory string resource as styled Text, after
 * converting it with parseHtml rather than showing the raw string.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R
import app.action.parseHtml

class HeartRateTextContent(private val activity: MainActivity, private val style: TextStyle) : @Composable () -> Unit {
	
	@Composable
	override fun invoke() {
		val text =
			parseHtml(
				activity.getString(R.string.calc_heart_rate_text))
		Text(
			text,
			style = style)
	}
}
