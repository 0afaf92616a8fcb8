/*
 * Row content for a button that shows only the localized premium_has_pass_manage label as text.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.R

@Composable
fun RowScope.PremiumManageButtonContent(activity: MainActivity) {
    return Text(activity.getString(R.string.premium_has_pass_manage))
}
