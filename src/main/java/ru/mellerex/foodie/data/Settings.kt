/*
 * Immutable bundle of user preferences: units, font size, list filters and per-tracker chart
 * settings.
 */
package ru.mellerex.foodie.data

/**
 * Every property is a val with a default, so Settings() gives a full configuration and any change
 * needs a new instance, such as through copy().
 */
data class Settings(
    val massUnits: Int = 0,
    val lengthUnits: Int = 0,
    val waterUnits: Int = 0,
    val tasksExpanded: Boolean = true,
    val readFontSize: Int = 0,
    val historyFilter: ActionsFilter = ActionsFilter(),
    val foodFilter: FoodFilter = FoodFilter(),
    val recipesFilter: RecipesFilter = RecipesFilter(),
    // Графический трекер
    val hasTrackersGlobalReference: Boolean = true,
    val weightTracker: WeightTrackerSets = WeightTrackerSets(),
    val girthsTracker: GirthsTrackerSets = GirthsTrackerSets(),
    val skinfoldsTracker: SkinfoldsTrackerSets = SkinfoldsTrackerSets()
)
