/*
 * Draws the continue icon tinted with the theme's onPrimary color, and uses the continue_label
 * string as its accessibility content description.
 */
package app.screens

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

@Composable
fun ContinueButtonContent(activity: MainActivity) {
    val continueIcon = painterResource(id = R.drawable.ic_navigate_next_black_24dp)
    val continueLabel = activity.getString(R.string.continue_label)
    Icon(painter = continueIcon, contentDescription = continueLabel, tint = MaterialTheme.colors.onPrimary)
}
