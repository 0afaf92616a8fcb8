package app.main.screens

import android.os.Build
import c0.f2_2
import c0.p5_2
import e0.g_2
import app.bridge.h_2
import ru.mellerex.foodie.R

/**
 * Single font family built from the icons font resource.
 */
@JvmField
val IconFontFamily: q1.d_2 = q1.e_2(
        listOf(
                f.g_2.b(
                        R.font.icons_regular,
                        null,
                        0,
                        6
                )
        )
)

fun h_2.resolveColor(
        colorRes: Int
): Int {
    // Below API 23 the theme-aware getColor overload does not exist, so the theme is not applied.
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

fun h_2.resolveComposeColor(
        colorRes: Int
): Long {
    // Converts the packed ARGB int into a Compose color value.
    return f.l_2.c(
            resolveColor(
                    colorRes
            )
    )
}

fun getIconFontFamily(): q1.d_2 {
    return IconFontFamily
}

fun h_2.statusBarColor(
        composer: g_2
): Long {
    composer.f(
            1175352561
    )

    val color: Long
    // In dark mode the status bar takes the color from the theme; otherwise the statusBar resource
    // is used.
    if (f.b_2.r(composer)) {
        composer.f(
                1175352651
        )

        color = c0.a0_2.c(
                composer.H(
                        c0.a0_2.a_5
                )
        )

        composer.F()
    } else {
        composer.f(
                1175352671
        )

        composer.F()

        color = resolveComposeColor(
                ru.mellerex.foodie.R.color.statusBar
        )
    }

    composer.F()
    return color
}

fun h_2.AppTheme(
        darkTheme: Boolean,
        content: Function2<g_2, Int, Unit>,
        composer: g_2,
        changed: Int,
        default: Int
) {
    // Builds the color scheme and font family, then applies the Material theme around the content.
    var isDarkMode = darkTheme
    val lightTheme: c0.z_2
    val composer = composer.x(
            -182698122
    )

    // bit 0 of the defaults mask: no theme was passed, follow the system setting
    val changedFlags: Int
    // Bit 0 of the defaults mask means no theme was passed, so the system setting is used and the
    // theme's changed bits are cleared.
    if ((default and 1) != 0) {
        isDarkMode = f.b_2.r(composer)
        changedFlags = changed and 0x70.inv()
    } else {
        changedFlags = changed
    }

    // Dark scheme built from resources plus fixed background, surface and error colors.
    if (isDarkMode) {
        val primary = resolveComposeColor(ru.mellerex.foodie.R.color.primary)
        val primaryDark = resolveComposeColor(ru.mellerex.foodie.R.color.primaryDark)
        val onPrimary = resolveComposeColor(ru.mellerex.foodie.R.color.onPrimary)
        val secondary = resolveComposeColor(ru.mellerex.foodie.R.color.secondary)
        val onSecondary = resolveComposeColor(ru.mellerex.foodie.R.color.onSecondary)

        lightTheme = c0.z_2(
                primary,
                primaryDark,
                secondary,
                secondary,
                f.l_2.d(4279374354L),
                f.l_2.d(4279374354L),
                f.l_2.d(4291782265L),
                onPrimary,
                onSecondary,
                u0.q_2.d,
                u0.q_2.d,
                u0.q_2.c,
                false,
                null
        )
    } else {
        val primary = resolveComposeColor(ru.mellerex.foodie.R.color.primary)
        val primaryDark = resolveComposeColor(ru.mellerex.foodie.R.color.primaryDark)
        val onPrimary = resolveComposeColor(ru.mellerex.foodie.R.color.onPrimary)

        // Light scheme from resources; zero arguments are filled with defaults chosen by the mask
        // 3696.
        lightTheme = c0.a0_2.d(
                primary,
                primaryDark,
                resolveComposeColor(ru.mellerex.foodie.R.color.secondary),
                resolveComposeColor(ru.mellerex.foodie.R.color.secondaryDark),
                0L,
                0L,
                0L,
                onPrimary,
                resolveComposeColor(ru.mellerex.foodie.R.color.onSecondary),
                0L,
                0L,
                0L,
                3696
        )
    }

    // Weights map to font files; both the light and extra-light weights reuse the light files.
    val fontFamily = q1.e_2(
            listOf(
                    f.g_2.b(R.font.font_black, q1.h_2.J, 0, 4),
                    f.g_2.a(R.font.font_black_italic, q1.h_2.J, 1),
                    f.g_2.b(R.font.font_bold, q1.h_2.I, 0, 4),
                    f.g_2.a(R.font.font_bold_italic, q1.h_2.I, 1),
                    f.g_2.a(R.font.font_italic, q1.h_2.G, 1),
                    f.g_2.b(R.font.font_light, q1.h_2.F, 0, 4),
                    f.g_2.a(R.font.font_light_italic, q1.h_2.F, 1),
                    f.g_2.b(R.font.font_medium, q1.h_2.H, 0, 4),
                    f.g_2.a(R.font.font_medium_italic, q1.h_2.H, 1),
                    f.g_2.b(R.font.font_regular, q1.h_2.G, 0, 4),
                    f.g_2.b(R.font.font_light, q1.h_2.E, 0, 4),
                    f.g_2.a(R.font.font_light_italic, q1.h_2.E, 1)
            )
    )

    f2_2.a(
            lightTheme,
            p5_2(
                    fontFamily,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    16382
            ),
            null,
            content,
            composer,
            changedFlags shl 3 and 0x1c00,
            4
    )

    // Registers a restart so this function can recompose alone with the same resolved mode.
    val endRestartGroup = composer.N()
    if (endRestartGroup != null) {
        val darkMode = isDarkMode

        endRestartGroup.a { restartComposer: g_2, _: Int ->
            AppTheme(
                    darkMode,
                    content,
                    restartComposer,
                    changed or 1,
                    default
            )
        }
    }
}
