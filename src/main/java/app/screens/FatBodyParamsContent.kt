/*
 * Composable that shows one string resource as a Text, resolving the string through the activity
 * and drawing it in the style the caller passes in.
 */
package app.screens

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

class FatBodyParamsContent(private val activity: MainActivity, private val style: TextStyle) : @Composable () -> Unit {
	
	@Composable
	override fun invoke() {
		Text(
			activity.getString(R.string.calc_fat_body_params2),
			style = style)
	}
}
