/*
 * Handles a boolean toggle for the girths tracker settings. It builds a fresh GirthsTrackerSets
 * from the snapshot captured at construction and hands it to TrackerScreens.updateGirthsSettings,
 * leaving the captured object unchanged.
 */
package app.screens

import ru.mellerex.foodie.MainActivity
import ru.mellerex.foodie.data.GirthsTrackerSets

class GirthsOptionBHandler(private val sets: GirthsTrackerSets, private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Copy of the settings with only the sixth value replaced
        val newSettings = GirthsTrackerSets(
            sets.component1(), sets.component2(), sets.component3(), sets.component4(), sets.component5(),
            value, sets.component7(), sets.component8(), sets.component9(), sets.component10(),
            sets.component11(), sets.component12(), sets.component13(), sets.component14(), sets.component15(),
            sets.component16(), sets.component17(), sets.component18(), sets.component19(), sets.component20(),
        )
        // Every other field carries the captured snapshot's values, so it reflects the settings as
        // they were when this handler was created.
        TrackerScreens.updateGirthsSettings(activity, newSettings)
    }
}
