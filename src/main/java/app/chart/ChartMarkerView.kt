/*
 * Shows an MPAndroidChart marker with two lines of text. For each highlight, refreshContent asks
 * the supplied formatter for a label and a description and fills the views. getOffset then places
 * the marker centered above the point.
 */
package app.chart

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import ru.mellerex.foodie.R

class ChartMarkerView(
    context: Context?,
    /** String pair: (Label, Description). */
    private val formatter: (e: Entry?, h: Highlight?) -> Pair<String, String>
) : MarkerView(context, R.layout.chart_marker) {

    /**
     * Lazy, so the lookup runs after the MarkerView constructor has inflated the layout; the !!
     * throws at once if the id is absent.
     */
    private val labelView: TextView by lazy { findViewById<TextView>(R.id.markerLabel)!! }
    private val descView: TextView by lazy { findViewById<TextView>(R.id.markerDesc)!! }

    /**
     * A single point is reused and returned by every getOffset call, so a caller should not keep
     * it across calls.
     */
    private val offsetCache = MPPointF()

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val labels = formatter.invoke(e, highlight)

        labelView.text = labels.first
        descView.text = labels.second

        // The base call runs after the texts are set, so the marker is measured and laid out with
        // the new content.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        val offset = super.getOffset()

        // Center horizontally and place the marker 20px above the point
        offsetCache.apply {
            // For a 100px-wide, 40px-tall marker with a base offset of (0, 0), the result is (-50,
            // -60).
            x = offset.x - (width * 0.5f)
            y = offset.y - height - 20f
        }

        return offsetCache
    }
}
