// A stand-in for MPAndroidChart's BarChart (JitPack-only), written from the app's calls: draws bars from zero.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    /**
     * Every bar is this wide in x units. The library's BarChart reads the width from BarData
     * instead, where 0.85 is only the default.
     */
    private static final float BAR_WIDTH = 0.85f;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public void setFitBars(boolean enabled) { fitBars = enabled; }

    @Override
    protected float xSpace() { return fitBars ? BAR_WIDTH / 2f : 0f; }

    private RectF barRect(Entry e, AxisDependency dependency) {
        YAxis axis = axis(dependency);
        float base = Math.min(Math.max(0f, axis.getAxisMinimum()), axis.getAxisMaximum());
        return new RectF(toPixelX(e.getX() - BAR_WIDTH / 2f), toPixelY(Math.max(e.getY(), base), dependency),
                toPixelX(e.getX() + BAR_WIDTH / 2f), toPixelY(Math.min(e.getY(), base), dependency));
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (IBarDataSet s : data.getDataSets()) {
            BarDataSet set = (BarDataSet) s;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = barRect(e, set.getAxisDependency());
                canvas.drawRect(bar, paint(set.getColor(i), Paint.Style.FILL, 0f, null));
                if (set.isDrawValuesEnabled()) {
                    String label = formatter(set.getValueFormatter()).getBarLabel(e);
                    float y = e.getY() >= 0f ? bar.top - dp(2f) : bar.bottom + dp(set.getValueTextSize());
                    drawText(canvas, label, bar.centerX(), y, set.getValueTextColor(i), set.getValueTextSize(), Paint.Align.CENTER);
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> s, Entry e) {
        BarDataSet set = (BarDataSet) s;
        int color = set.getHighLightColor();
        // Alpha is fixed at 120 here, while the library uses the set's highlight alpha, which
        // defaults to 120.
        Paint p = paint(Color.argb(120, Color.red(color), Color.green(color), Color.blue(color)), Paint.Style.FILL, 0f, null);
        canvas.drawRect(barRect(e, set.getAxisDependency()), p);
    }
}
