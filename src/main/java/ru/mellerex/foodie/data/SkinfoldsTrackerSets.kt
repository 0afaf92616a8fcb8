package ru.mellerex.foodie.data

/**
 * Display settings for the skinfolds tracker. Every site and the fat mass are shown by default.
 * The fat goal is kept as an optional string, and null means no goal is set.
 */
data class SkinfoldsTrackerSets (
    /**
     * цель по жирам
     */
    val fatGoal: String? = null,
    /**
     * нужно ли отображать цель по жирам
     */
    val showFatGoal: Boolean = true,
    /**
     * нужно ли отображать жирную массу
     */
    val showFat: Boolean = true,
    /**
     * нужно ли отображать грудь
     */
    val showChest: Boolean = true,
    /**
     * нужно ли отображать бицепс
     */
    val showBiceps: Boolean = true,
    /**
     * нужно ли отображать подмышки
     */
    val showAxilla: Boolean = true,
    /**
     * нужно ли отображать живот
     */
    val showAbdomen: Boolean = true,
    /**
     * нужно ли отображать надподвздошку
     */
    val showSuprailiac: Boolean = true,
    /**
     * нужно ли отображать бедро
     */
    val showThigh: Boolean = true,
    /**
     * нужно ли отображать голень
     */
    val showCalf: Boolean = true,
    /**
     * нужно ли отображать подлопаточную
     */
    val showSubscapular: Boolean = true,
    /**
     * нужно ли отображать трицепс
     */
    val showTriceps: Boolean = true,
    /**
     * нужно ли отображать поясницу
     */
    val showLowerback: Boolean = true,
)
