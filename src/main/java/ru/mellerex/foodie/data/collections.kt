/*
 * Turns stored tracker actions into histories, summary statistics and chart series for weight,
 * skinfold and girth measurements. The history functions filter actions by type string and pair
 * each one with a delta to a neighbouring entry in a TrackerAction. The chart and stats functions
 * then read those TrackerAction lists back, usually walking them in reverse, to build BarEntry
 * lists or line Entry collections. Every public function is a suspend function that runs its work
 * on Dispatchers.Default.
 */
package ru.mellerex.foodie.data

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.action.isPositive
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import kotlin.math.ceil

/**
 * Keeps the delta only when its absolute value is strictly above 50, otherwise returns zero; for
 * example 60 or -51 pass through unchanged, while 5 or exactly 50 become 0.
 */
fun cutWeightDelta(delta: BigDecimal): BigDecimal = if (delta.abs() > BigDecimal(50.0)) delta else BigDecimal(0.0)

/**
 * The delta for each weight action is its own weight minus the weight of the next action in the
 * filtered list; the last entry, and any pair with a missing weight, gets 0.0.
 */
suspend fun getWeightHistory(actions: List<Action>): List<TrackerAction> = withContext(Dispatchers.Default) {
    actions.filter { it.type == "tracker_weight" }.let { weightActions ->
        return@withContext weightActions.mapIndexed { index, _ ->
            TrackerAction(weightActions[index],
                if (index + 1 < weightActions.size) {
                    // Actions whose params are not MeasuresParams or have no weight yield null
                    // here, which forces a 0.0 delta.
                    val weightNow = (weightActions[index].params as? MeasuresParams)?.measures?.weight?.let {
                        BigDecimal(it)
                    }
                    val weightNext = (weightActions[index + 1].params as? MeasuresParams)?.measures?.weight?.let {
                        BigDecimal(it)
                    }
                    if (weightNow != null && weightNext != null) (weightNow - weightNext).toDouble() else 0.0
                } else 0.0)
        }
    }
}

suspend fun getWeightBarChartData(trackerHistory: List<TrackerAction>): TrackerBars = withContext(Dispatchers.Default) {
    // Bars are placed at consecutive x positions 0, 1, 2… in reversed list order, so the last
    // history entry is drawn at x = 0.
    trackerHistory.reversed().mapIndexed { index, weightAction ->
        BarEntry(
            index.toFloat(),
           weightAction.delta.toFloat()
        )
    }.let {
        TrackerBars(it)
    }
}

/**
 * Returns null for an empty history; otherwise the first entry is treated as the current weight
 * and is compared against the last entry.
 */
suspend fun getWeightStatsData(trackerHistory: List<TrackerAction>): WeightTrackerStats? = withContext(Dispatchers.Default) {
    /**
     * Get action's weight and convert it to BigDecimal
     * @param action data
     */
    fun getWeightValue(action: TrackerAction?): BigDecimal {
        // Missing actions, non-MeasuresParams params and missing weights all read as zero, so such
        // entries drag the min and average down.
        return action?.action?.params?.takeIf { it is MeasuresParams }?.let {
            (it as MeasuresParams).measures?.weight?.let { BigDecimal(it) }
        } ?: BigDecimal(0.0)
    }

    if (trackerHistory.isEmpty()) null
    else {
        // For example, a first weight of 80 and a last weight of 20 give a diff of 60, which
        // cutWeightDelta keeps; a diff of 5 is reported as 0.
        val diff = getWeightValue(trackerHistory.first()) - getWeightValue(trackerHistory.last())
        val deltaDiff = cutWeightDelta(diff)
        val maxWeightAction = trackerHistory.maxBy { getWeightValue(it) }
        val maxWeight = getWeightValue(maxWeightAction)
        val minWeightAction = trackerHistory.minBy { getWeightValue(it) }
        val minWeight = getWeightValue(minWeightAction)

        // The quotient keeps the scale of the sum and rounds half-even; for example, a sum of
        // 241.5 over 3 entries gives 80.5.
        val avgWeight = trackerHistory.sumOf { getWeightValue(it) }.divide(trackerHistory.size.toBigDecimal(), RoundingMode.HALF_EVEN)
        val currentWeight = getWeightValue(trackerHistory.first())
        val currentLightActionDate = trackerHistory.last().action.timestamp
        val oldestActionDate = trackerHistory.first().action.timestamp
        // timestamps are in seconds
        val day = if (currentLightActionDate != null && oldestActionDate != null) {
            // The seconds gap is rounded up to whole days, so 90000 seconds gives 90000 / 86400 ≈
            // 1.04 and becomes 2 days; if either timestamp is null, day is 0.
            ceil((oldestActionDate.seconds - currentLightActionDate.seconds) / 86400.0).toInt()
        } else 0
        WeightTrackerStats(deltaDiff, maxWeight, minWeight, avgWeight, currentWeight, day)
    }
}

suspend fun getWeightLineChartData(trackerHistory: List<TrackerAction>): WeightTrackerLines = withContext(Dispatchers.Default) {
    // Values of zero or below are dropped, and a blank hint adds a plain Entry with no data
    // attached.
    fun addGoodToCollection(dateVal: Float, weightVal: Float, to: ArrayList<Entry>, hint: String? = null) {
        if (weightVal > 0)
            to.add(
                if (hint.isNullOrBlank()) Entry(
                    dateVal,
                    weightVal
                ) else Entry(
                    dateVal,
                    weightVal,
                    hint
                )
            )
    }
    WeightTrackerLines().apply {
        if (trackerHistory.isNotEmpty()) {
            // Points are appended in reversed history order, and the x value is the action date in
            // epoch milliseconds converted to Float.
            val actions = trackerHistory.reversed()

            actions.forEach {
                if (it.action.type == "tracker_weight") {
                    val measures = (it.action.params as? MeasuresParams)?.measures ?: return@forEach
                    // A tracker_weight action without a timestamp throws here.
                    val dateVal = it.action.timestamp!!.toDate().time.toFloat()
                    // Actions without a positive main weight are skipped entirely, because every
                    // derived mass or percent below divides or multiplies by it.
                    val mainWeight = measures.weight?.let { BigDecimal(it) }?.takeIf { it.isPositive() } ?: return@forEach
                    addGoodToCollection(dateVal, mainWeight.toFloat(), weight, (it.action.params as MeasuresParams).comment)

                    // This list and the percent list below are matched by index, so both must keep
                    // the same component order.
                    listOf(
                        measures.fatMass to fatMass,
                        measures.waterMass to waterMass,
                        measures.muscleMass to muscleMass,
                        measures.boneMass to boneMass,
                        measures.visceralMass to visceralMass)
                        .mapIndexed { index, pair ->
                            val percent = listOf(
                                measures.fatPercent to fatPercent,
                                measures.waterPercent to waterPercent,
                                measures.musclePercent to musclePercent,
                                measures.bonePercent to bonePercent,
                                measures.visceralPercent to visceralPercent)[index]

                            var massBD: BigDecimal? = null
                            var percentBd: BigDecimal? = null
                            // Whichever of mass and percent is missing is derived from the other
                            // using the main weight; if both are absent, nothing is added for that
                            // component.
                            when {
                                pair.first != null && percent.first != null -> {
                                    massBD = BigDecimal(pair.first!!)
                                    percentBd = BigDecimal(percent.first!!)
                                }
                                pair.first != null -> {
                                    massBD = BigDecimal(pair.first!!)
                                    // Mass divided by weight, rounded half-up to 4 decimals; for
                                    // example, a fat mass of 20 at a weight of 80 gives 0.2500.
                                    percentBd = BigDecimal(pair.first!!).divide(mainWeight, 4, RoundingMode.HALF_UP)
                                }
                                percent.first != null -> {
                                    percentBd = BigDecimal(percent.first!!)
                                    // MathContext with precision 0 means the product is exact; for
                                    // example, 0.25 × 80 gives 20.00.
                                    massBD = BigDecimal(percent.first!!).multiply(mainWeight, MathContext(0, RoundingMode.HALF_UP))
                                }
                            }
                                massBD?.run { addGoodToCollection(dateVal, this.toFloat(), pair.second) }
                                percentBd?.run { addGoodToCollection(dateVal, this.toFloat(), percent.second) }
                        }
                }
            }
        }
    }
}

suspend fun getSkinfoldsHistory(actions: List<Action>): List<TrackerAction> = withContext(Dispatchers.Default) {
    // Holds the last positive fat value seen while the list is walked in reversed order.
    var lastFatD: BigDecimal? = null
    // The filtered list is reversed before the walk and reversed back afterwards, so deltas run
    // against the entry that follows in the original order, while the output keeps that original
    // order.
    actions.filter { it.type == "tracker_skinfolds" }.reversed().let { skValues ->
        skValues.map {
            val valueS = (it.params as? MeasuresParams)?.measures?.fatPercentBySkinfolds?.let { BigDecimal(it) }
            // The first value that passes isPositive gets a delta of 0, and each later one gets
            // the difference from the previous such value. Values that fail isPositive get 0 and
            // leave lastFatD unchanged, so in processing order 20, missing, 18 produce deltas 0,
            // 0, -2.
            val valueBd = if (valueS.isPositive()) {
                (lastFatD?.let {
                    val delta = valueS!! - it
                    delta
                } ?: BigDecimal(0.0)).also { lastFatD = valueS }
            } else {
                BigDecimal(0.0)
            }
            TrackerAction(it, valueBd.toDouble())
        }.reversed()
    }
}

suspend fun getSkinfoldsLineChartData(trackerHistory: List<TrackerAction>): SkinfoldsTrackerLines = withContext(
    Dispatchers.Default) {
    // minVal and maxVal track the range of the fold values only and are later used to place the
    // comment markers above them.
    var minVal = Float.MAX_VALUE
    var maxVal = Float.MIN_VALUE
    fun addGoodToCollection(dateVal: Float, captureVal: Float, to: ArrayList<Entry>, updateBounds: Boolean = true) {
        if (captureVal > 0) {
            if (updateBounds) {
                minVal = minVal.coerceAtMost(captureVal)
                maxVal = maxVal.coerceAtLeast(captureVal)
            }
            to.add(Entry(dateVal, captureVal))
        }
    }

    SkinfoldsTrackerLines().run {
        if (trackerHistory.isNotEmpty()) {
            val actions = trackerHistory.reversed()
            actions.forEach {
                if (it.action.type == "tracker_skinfolds") {
                    val measures = (it.action.params as? MeasuresParams)?.measures ?: return@forEach
                    val dateVal = it.action.timestamp!!.toDate().time.toFloat()
                    listOf(
                        measures.foldChest to chest,
                        measures.foldBiceps to biceps,
                        measures.foldAxilla to axilla,
                        measures.foldAbdomen to abdomen,
                        measures.foldSuprailiac to suprailiac,
                        measures.foldThigh to thigh,
                        measures.foldCalf to calf,
                        measures.foldSubscapular to subscapular,
                        measures.foldTriceps to triceps,
                        measures.foldLowerback to lowerback).forEach { pair ->
                        pair.first?.let { addGoodToCollection(dateVal, BigDecimal(it).toFloat(), pair.second) }
                    }
                    // Fat percent is plotted without updating the bounds, so it does not affect
                    // the marker height.
                    measures.fatPercentBySkinfolds?.let { addGoodToCollection(dateVal, BigDecimal(it).toFloat(), fat, false) }
                }
            }
        }
        var tickBorder = 0.05f
        // If no bounded value was added, minVal stays above maxVal and the markers keep the
        // default height of 0.05.
        if (!(minVal > maxVal)) {
            // The markers are placed 8% of the value range above the maximum, with a gap of at
            // least 0.05; for example, min 10 and max 30 give 30 + 1.6 = 31.6.
            tickBorder = (maxVal - minVal).times(0.08f).coerceAtLeast(0.05f) + maxVal
        }

        // One marker is added per skinfold action at the common tickBorder height, and the
        // action's comment is attached when it is not blank.
        val pointsFat = trackerHistory.reversed().mapNotNullTo(ArrayList<Entry>()) {
            if ((it.action.type == "tracker_skinfolds")) {
                val dateVal = it.action.timestamp!!.toDate().time.toFloat()
                val comment = it.action.params?.comment
                if (comment.isNullOrBlank()) {
                    Entry(dateVal, tickBorder)
                } else {
                    Entry(dateVal, tickBorder, comment)
                }
            } else null
        }

        // The result is copy called with the marker list as its first argument, applied to the
        // lines object that has just been filled.
        copy(pointsFat)
    }
}

suspend fun getGirthsHistory(actions: List<Action>): List<TrackerAction> = withContext(Dispatchers.Default) {
    // Works the same way as the skinfold history, but reads fatPercentByGirths from tracker_girths
    // actions.
    var lastFatD: BigDecimal? = null
    actions.filter { it.type == "tracker_girths" }.reversed().let { bcValues ->
        bcValues.map {
            val valueS = (it.params as? MeasuresParams)?.measures?.fatPercentByGirths?.let { BigDecimal(it) }
            val valueBd = if (valueS.isPositive()) {
                (lastFatD?.let {
                    val delta = valueS!! - it
                    delta
                } ?: BigDecimal(0.0)).also { lastFatD = valueS }
            } else {
                BigDecimal(0.0)
            }
            TrackerAction(it, valueBd.toDouble())
        }.reversed()
    }
}

suspend fun getGirthsBarChartData(trackerHistory: List<TrackerAction>): TrackerBars = withContext(Dispatchers.Default) {
    // The counter advances only for entries with a positive girth fat percent, so the kept bars
    // get gap-free x positions 0, 1, 2… even when some entries are skipped.
    var tempSize = -1
    trackerHistory.reversed().map {
        val measure = (it.action.params as? MeasuresParams)?.measures

        if (measure?.fatPercentByGirths?.let { BigDecimal(it) }?.isPositive() == true) {
            tempSize++
            BarEntry(
                tempSize.toFloat(),
                it.delta.toFloat()
            )
        } else null
    }.filterNotNull().let {
        TrackerBars(it)
    }
}

suspend fun getGirthsLineChartData(trackerHistory: List<TrackerAction>): GirthsTrackerLines = withContext(
    Dispatchers.Default) {
    // Tracks the range of the circumference values only; the fat percent line below is excluded
    // from it.
    var minVal = Float.MAX_VALUE
    var maxVal = Float.MIN_VALUE
    fun addGoodToCollection(dateVal: Float, captureVal: Float, to: ArrayList<Entry>, updateBounds: Boolean = true) {
        if (captureVal > 0) {
            if (updateBounds) {
                minVal = minVal.coerceAtMost(captureVal)
                maxVal = maxVal.coerceAtLeast(captureVal)
            }
            to.add(Entry(dateVal, captureVal))
        }
    }

    GirthsTrackerLines().run {
        if (trackerHistory.isNotEmpty()) {
            val actions = trackerHistory.reversed()
            actions.forEach {
                if (it.action.type == "tracker_girths") {
                    val measures = (it.action.params as? MeasuresParams)?.measures ?: return@forEach
                    val dateVal = it.action.timestamp!!.toDate().time.toFloat()
                    listOf(
                        measures.circNeck to neck,
                        measures.circChestMax to chestMax,
                        measures.circChestTop to chestTop,
                        measures.circChestBottom to chestBottom,
                        measures.circWaist to waist,
                        measures.circAbdomen to abdomen,
                        measures.circButtocks to buttocks,
                        measures.circShoulderTop to shoulderTop,
                        measures.circShoulderMax to shoulderMax,
                        measures.circForearmMax to forearmMax,
                        measures.circWrist to wrist,
                        measures.circHipTop to hipTop,
                        measures.circHipMiddle to hipMiddle,
                        measures.circHipBottom to hipBottom,
                        measures.circShin to shin,
                        measures.circKnee to knee,
                        measures.circAnkle to ankle
                        ).forEach { pair ->
                        pair.first?.let { addGoodToCollection(dateVal, BigDecimal(it).toFloat(), pair.second) }
                    }
                    // As in the skinfold chart, fat percent does not move the bounds that set the
                    // marker height.
                    measures.fatPercentByGirths?.let { addGoodToCollection(dateVal, BigDecimal(it).toFloat(), fat, false) }
                }
            }
        }
        var tickBorder = 0.05f
        // An empty or fully filtered history leaves minVal above maxVal, so tickBorder stays at
        // 0.05.
        if (!(minVal > maxVal)) {
            tickBorder = (maxVal - minVal).times(0.08f).coerceAtLeast(0.05f) + maxVal
        }

        // Places one marker per girth action at tickBorder, attaching the action's comment when it
        // is present and not blank.
        val pointsFat = trackerHistory.reversed().mapNotNullTo(ArrayList<Entry>()) {
            if ((it.action.type == "tracker_girths")) {
                val dateVal = it.action.timestamp!!.toDate().time.toFloat()
                val comment = it.action.params?.comment
                if (comment.isNullOrBlank()) {
                    Entry(dateVal, tickBorder)
                } else {
                    Entry(dateVal, tickBorder, comment)
                }
            } else null
        }

        copy(pointsFat)
    }
}

suspend fun getSkinfoldsBarChartData(trackerHistory: List<TrackerAction>): TrackerBars = withContext(Dispatchers.Default) {
    // Starting from -1 makes the first kept bar land at x = 0; entries whose skinfold fat percent
    // is not positive are dropped and do not use up a position.
    var tempSize = -1
    trackerHistory.reversed().map {
        val measure = (it.action.params as? MeasuresParams)?.measures

        if (measure?.fatPercentBySkinfolds?.let { BigDecimal(it) }?.isPositive() == true) {
            tempSize++
            BarEntry(
                tempSize.toFloat(),
                it.delta.toFloat()
            )
        } else null
    }.filterNotNull().let {
        TrackerBars(it)
    }
}
