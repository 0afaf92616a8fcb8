// A stand-in for MPAndroidChart's AxisBase (JitPack-only), written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean drawLimitLinesBehindData;
    private int axisLineColor = Color.GRAY;
    /**
     * MPAndroidChart starts at 6, clamping setLabelCount to 2..25; no clamp here.
     */
    private int labelCount = 2;
    private float granularity = 1f;
    private ValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean customAxisMin;
    private boolean customAxisMax;
    private float axisMinimum;
    private float axisMaximum;

    public boolean isDrawGridLinesEnabled() { return drawGridLines; }

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }

    public boolean isDrawLabelsEnabled() { return drawLabels; }

    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }

    public boolean isDrawAxisLineEnabled() { return drawAxisLine; }

    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }

    public boolean isDrawLimitLinesBehindDataEnabled() { return drawLimitLinesBehindData; }

    public void setDrawLimitLinesBehindData(boolean enabled) { drawLimitLinesBehindData = enabled; }

    public int getAxisLineColor() { return axisLineColor; }

    public void setAxisLineColor(int color) { axisLineColor = color; }

    public int getLabelCount() { return labelCount; }

    /** Labels are always spread evenly from the minimum to the maximum, so force changes nothing. */
    public void setLabelCount(int count, boolean force) { labelCount = count; }

    /** Kept for the app's property access; the plain drawing puts labels at even steps whatever the granularity. */
    public float getGranularity() { return granularity; }

    public void setGranularity(float granularity) { this.granularity = granularity; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public List<LimitLine> getLimitLines() { return limitLines; }

    public void addLimitLine(LimitLine line) { limitLines.add(line); }

    public void removeAllLimitLines() { limitLines.clear(); }

    public float getAxisMinimum() { return axisMinimum; }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void resetAxisMinimum() { customAxisMin = false; }

    public float getAxisMaximum() { return axisMaximum; }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public void resetAxisMaximum() { customAxisMax = false; }

    // Takes the data range for each bound that was not set; an empty range is widened by 1 each way.
    public void calculate(float dataMin, float dataMax) {
        // No 10% top or bottom space, unlike MPAndroidChart's YAxis.
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        if (min == max) {
            min -= 1f;
            max += 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }
}
