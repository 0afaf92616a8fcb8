/*
 * Groups the chart series for a skinfolds tracker. Each measurement site and the fat mass get
 * their own list of MPAndroidChart entries, and every list starts empty so a series can be filled
 * point by point.
 */
package ru.mellerex.foodie.data

import java.util.ArrayList

import com.github.mikephil.charting.data.Entry as TrackerEntry

/**
 * Every field except dummy is a mutable ArrayList, so callers add points in place. Because copy()
 * is shallow, the copy shares these same list instances, and adding to one shows in both.
 */
data class SkinfoldsTrackerLines (
    val dummy: List<TrackerEntry> = listOf(),
    /**
     * Грудь
     */
    val chest: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Бицепс
     */
    val biceps: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Подмышки
     */
    val axilla: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Живот (низ живота, под пупком)
     */
    val abdomen: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Надподвздошка
     */
    val suprailiac: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Бедро
     */
    val thigh: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Голень
     */
    val calf: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Подлопаточная
     */
    val subscapular: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Трицепс
     */
    val triceps: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Поясница (Нижняя часть спины)
     */
    val lowerback: ArrayList<TrackerEntry> = arrayListOf(),
    /**
     * Жировая масса
     */
    val fat: ArrayList<TrackerEntry> = arrayListOf(),
)
