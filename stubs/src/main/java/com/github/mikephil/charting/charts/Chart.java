// A stand-in for MPAndroidChart's Chart (JitPack-only), written from the app's calls: keeps what it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T data;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected IMarker marker;
    protected OnChartValueSelectedListener selectionListener;
    /**
     * MPAndroidChart starts with a non-empty no-data message, where this stub starts with empty
     * text.
     */
    protected String noDataText = "";
    protected int noDataTextColor = Color.BLACK;
    protected Highlight[] indicesToHighlight;

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public T getData() { return data; }

    /**
     * This stub only stores the data and redraws, while the library's setData also recomputes the
     * data bounds and chart offsets.
     */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public IMarker getMarker() { return marker; }

    public void setMarker(IMarker marker) { this.marker = marker; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    public void setNoDataText(String text) { noDataText = text; }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public Highlight[] getHighlighted() { return indicesToHighlight; }

    public boolean valuesToHighlight() {
        return indicesToHighlight != null && indicesToHighlight.length > 0 && indicesToHighlight[0] != null;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(float x, float y, int dataSetIndex, boolean callListener) {
        if (data == null || dataSetIndex < 0 || dataSetIndex >= data.getDataSetCount()) highlightValue(null, callListener);
        else highlightValue(new Highlight(x, y, dataSetIndex), callListener);
    }

    // Keeps the highlight when it names an entry of the data (else clears it) and tells the listener if asked.
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || data == null ? null : data.getEntryForHighlight(high);
        indicesToHighlight = e == null ? null : new Highlight[]{high};
        if (callListener && selectionListener != null) {
            if (e == null) selectionListener.onNothingSelected();
            else selectionListener.onValueSelected(e, high);
        }
        invalidate();
    }

    /**
     * This stub's onLayout is empty, so child views are not placed, unlike the library, whose
     * Chart lays each child out over its own bounds.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
