// A stand-in for MPAndroidChart's DataSet (JitPack-only), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> values;
    private final String label;
    /**
     * The library's default set colour is a light blue, not grey, and its default value text size
     * is 17 rather than 12.
     */
    private List<Integer> colors = Collections.singletonList(Color.GRAY);
    private List<Integer> valueColors = Collections.singletonList(Color.BLACK);
    private AxisDependency axisDependency = AxisDependency.LEFT;
    private ValueFormatter valueFormatter;
    private float valueTextSize = 12f;
    private boolean drawValues = true;
    private boolean highlightEnabled = true;
    private int highLightColor = Color.BLACK;

    public DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
    }

    public List<T> getValues() { return values; }

    public String getLabel() { return label; }

    @Override public T getEntryForIndex(int index) { return values.get(index); }

    @Override public int getEntryCount() { return values.size(); }

    // Bounds are worked out from the values on each call; an empty set gives MAX_VALUE / -MAX_VALUE.
    @Override public float getYMin() { return bound(true, false); }

    @Override public float getYMax() { return bound(true, true); }

    @Override public float getXMin() { return bound(false, false); }

    @Override public float getXMax() { return bound(false, true); }

    private float bound(boolean y, boolean max) {
        float result = max ? -Float.MAX_VALUE : Float.MAX_VALUE;
        for (T e : values) {
            float v = y ? e.getY() : e.getX();
            result = max ? Math.max(result, v) : Math.min(result, v);
        }
        return result;
    }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public int getColor() { return colors.get(0); }

    public void setColor(int color) { colors = Collections.singletonList(color); }

    public int getColor(int index) { return colors.get(index % colors.size()); }

    public void setValueTextColors(List<Integer> colors) { valueColors = colors; }

    public int getValueTextColor(int index) { return valueColors.get(index % valueColors.size()); }

    @Override public AxisDependency getAxisDependency() { return axisDependency; }

    public void setAxisDependency(AxisDependency dependency) { axisDependency = dependency; }

    public ValueFormatter getValueFormatter() { return valueFormatter; }

    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public float getValueTextSize() { return valueTextSize; }

    /**
     * The size is stored as given, while the library converts it from dp to pixels when it is set.
     */
    public void setValueTextSize(float size) { valueTextSize = size; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public boolean isHighlightEnabled() { return highlightEnabled; }

    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }

    public int getHighLightColor() { return highLightColor; }

    public void setHighLightColor(int color) { highLightColor = color; }
}
