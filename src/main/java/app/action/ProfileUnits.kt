package app.action

import android.content.Context
import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.Profile

// The units chosen in the profile settings (Units.kt tells what each index means)
object MassUnits {
    /**
     * Read from the profile on every call, so a settings change shows at once.
     */
    fun selectedIndex(activity: MainActivity): Int = activity.uiModel.profile.settings.massUnits

    /**
     * of, current and forActivity all return the same index.
     */
    fun of(activity: MainActivity): Int = selectedIndex(activity)

    fun current(activity: MainActivity): Int = selectedIndex(activity)

    fun forActivity(activity: MainActivity): Int = selectedIndex(activity)
}

object LengthUnits {
    fun selectedIndex(activity: MainActivity): Int = activity.uiModel.profile.settings.lengthUnits

    fun of(activity: MainActivity): Int = selectedIndex(activity)

    fun current(activity: MainActivity): Int = selectedIndex(activity)
}

// a stored length (height, girth or skinfold) in the profile's length units
object ProfileSummaryFormatter {
    /**
     * A null format falls back to one fraction digit.
     */
    fun format(profile: Profile, context: Context, value: String?): String =
        formatHeight(context, profile.settings.lengthUnits, value, null)
}
