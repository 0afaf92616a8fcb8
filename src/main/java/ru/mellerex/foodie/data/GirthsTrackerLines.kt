/*
 * Holds the chart points for a girths tracker: one mutable list of MPAndroidChart entries per body
 * measurement plus fat, and a separate read-only list named dummy.
 */
package ru.mellerex.foodie.data

import com.github.mikephil.charting.data.Entry as TrackerEntry

/**
 * Each default arrayListOf() runs per construction, so new instances never share lists; copy()
 * reuses the same list objects, so adding points through a copy also changes the original.
 */
data class GirthsTrackerLines(
	val dummy: List<TrackerEntry> = emptyList(),
	val neck: ArrayList<TrackerEntry> = arrayListOf(),
	val chestMax: ArrayList<TrackerEntry> = arrayListOf(),
	val chestTop: ArrayList<TrackerEntry> = arrayListOf(),
	val chestBottom: ArrayList<TrackerEntry> = arrayListOf(),
	val waist: ArrayList<TrackerEntry> = arrayListOf(),
	val abdomen: ArrayList<TrackerEntry> = arrayListOf(),
	val buttocks: ArrayList<TrackerEntry> = arrayListOf(),
	val shoulderTop: ArrayList<TrackerEntry> = arrayListOf(),
	val shoulderMax: ArrayList<TrackerEntry> = arrayListOf(),
	val forearmMax: ArrayList<TrackerEntry> = arrayListOf(),
	val wrist: ArrayList<TrackerEntry> = arrayListOf(),
	val hipTop: ArrayList<TrackerEntry> = arrayListOf(),
	val hipMiddle: ArrayList<TrackerEntry> = arrayListOf(),
	val hipBottom: ArrayList<TrackerEntry> = arrayListOf(),
	val knee: ArrayList<TrackerEntry> = arrayListOf(),
	val shin: ArrayList<TrackerEntry> = arrayListOf(),
	val ankle: ArrayList<TrackerEntry> = arrayListOf(),
	val fat: ArrayList<TrackerEntry> = arrayListOf()
)
