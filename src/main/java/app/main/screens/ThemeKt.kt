/*
 * Supplies the app's Material theme and color helpers. Color resource ids are resolved against the
 * context's theme into Compose Colors, which FoodieTheme turns into a dark or light scheme and
 * pairs with a twelve-entry font family. barColor picks the bar color from the system dark
 * setting, and IconFontFamily holds one shared icon font.
 */
package app.main.screens

import android.content.Context
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.lightColors
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import ru.mellerex.foodie.R

@JvmField
val IconFontFamily: FontFamily = FontFamily(
        listOf(
                Font(
                        R.font.icons_regular
                )
        )
)

fun Context.resolveColor(
        colorRes: Int
): Int {
    // Resources.getColor with a Theme exists only from API 23, so older devices use the
    // one-argument form, which ignores the theme.
    if (Build.VERSION.SDK_INT < 23) {
        return resources.getColor(
                colorRes
        )
    } else {
        return resources.getColor(
                colorRes,
                theme
        )
    }
}

fun Context.resolveComposeColor(
        colorRes: Int
): Color {
    // The resolved value is a packed ARGB Int, which Color(Int) turns into a Compose Color.
    return Color(
            resolveColor(
                    colorRes
            )
    )
}

fun getIconFontFamily(): FontFamily {
    return IconFontFamily
}

@Composable
fun Context.barColor(): Color {
    val color: Color
    // In dark mode the bar follows the theme's primarySurface, so the result depends on which
    // MaterialTheme wraps the caller; otherwise it uses the statusBar resource.
    if (isSystemInDarkTheme()) {
        color = MaterialTheme.colors.primarySurface
    } else {
        color = resolveComposeColor(
                ru.mellerex.foodie.R.color.statusBar
        )
    }

    return color
}

@Composable
fun Context.FoodieTheme(
        // No theme passed: follow the system setting
        darkTheme: Boolean = isSystemInDarkTheme(),
        content: @Composable () -> Unit
) {
    val isDarkMode = darkTheme
    // Despite its name this also holds the dark scheme; whichever branch runs fills it before
    // MaterialTheme receives it.
    val lightTheme: Colors

    if (isDarkMode) {
        val primary = resolveComposeColor(ru.mellerex.foodie.R.color.primary)
        val primaryDark = resolveComposeColor(ru.mellerex.foodie.R.color.primaryDark)
        val onPrimary = resolveComposeColor(ru.mellerex.foodie.R.color.onPrimary)
        val secondary = resolveComposeColor(ru.mellerex.foodie.R.color.secondary)
        val onSecondary = resolveComposeColor(ru.mellerex.foodie.R.color.onSecondary)

        // Positional Colors arguments: primary, primaryDark as the variant, and secondary twice as
        // secondary and its variant. One literal serves both background and surface and another
        // serves error. Then come onPrimary and onSecondary, white on background and surface,
        // black on error, and isLight false.
        lightTheme = Colors(
                primary,
                primaryDark,
                secondary,
                secondary,
                Color(4279374354L),
                Color(4279374354L),
                Color(4291782265L),
                onPrimary,
                onSecondary,
                Color.White,
                Color.White,
                Color.Black,
                false
        )
    } else {
        val primary = resolveComposeColor(ru.mellerex.foodie.R.color.primary)
        val primaryDark = resolveComposeColor(ru.mellerex.foodie.R.color.primaryDark)
        val onPrimary = resolveComposeColor(ru.mellerex.foodie.R.color.onPrimary)

        // Light scheme from resources; background, surface, error and their on-colors keep the
        // defaults.
        lightTheme = lightColors(
                primary,
                primaryDark,
                resolveComposeColor(ru.mellerex.foodie.R.color.secondary),
                resolveComposeColor(ru.mellerex.foodie.R.color.secondaryDark),
                onPrimary = onPrimary,
                onSecondary = resolveComposeColor(ru.mellerex.foodie.R.color.onSecondary),
        )
    }

    // Twelve entries map weight and style to font resources; font_light and font_light_italic also
    // serve ExtraLight, so that weight gets the Light files.
    val fontFamily = FontFamily(
            listOf(
                    Font(R.font.font_black, FontWeight.Black),
                    Font(R.font.font_black_italic, FontWeight.Black, FontStyle.Italic),
                    Font(R.font.font_bold, FontWeight.Bold),
                    Font(R.font.font_bold_italic, FontWeight.Bold, FontStyle.Italic),
                    Font(R.font.font_italic, FontWeight.Normal, FontStyle.Italic),
                    Font(R.font.font_light, FontWeight.Light),
                    Font(R.font.font_light_italic, FontWeight.Light, FontStyle.Italic),
                    Font(R.font.font_medium, FontWeight.Medium),
                    Font(R.font.font_medium_italic, FontWeight.Medium, FontStyle.Italic),
                    Font(R.font.font_regular, FontWeight.Normal),
                    Font(R.font.font_light, FontWeight.ExtraLight),
                    Font(R.font.font_light_italic, FontWeight.ExtraLight, FontStyle.Italic)
            )
    )

    // Typography's first parameter is the default font family, so every text style uses this
    // family, while shapes keep MaterialTheme's default.
    MaterialTheme(
            lightTheme,
            Typography(
                    fontFamily
            ),
            content = content
    )
}
