// A stand-in for MPAndroidChart's LineChart (JitPack-only), written from the app's calls: draws each set as a polyline.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Points are always joined by straight segments, and the sets are never filled; the
        // library's renderer also offers cubic and stepped lines and area fill.
        for (ILineDataSet s : data.getDataSets()) {
            LineDataSet set = (LineDataSet) s;
            AxisDependency dependency = set.getAxisDependency();
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) path.moveTo(toPixelX(e.getX()), toPixelY(e.getY(), dependency));
                else path.lineTo(toPixelX(e.getX()), toPixelY(e.getY(), dependency));
            }
            canvas.drawPath(path, paint(set.getColor(), Paint.Style.STROKE, set.getLineWidth(), set.getDashPathEffect()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY(), dependency);
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), paint(set.getCircleColor(), Paint.Style.FILL, 0f, null));
                    // The hole is always half the circle radius here, where the library has its
                    // own setting for the hole radius.
                    canvas.drawCircle(x, y, dp(set.getCircleRadius() / 2f), paint(set.getCircleHoleColor(), Paint.Style.FILL, 0f, null));
                }
                if (set.isDrawValuesEnabled()) {
                    String label = formatter(set.getValueFormatter()).getPointLabel(e);
                    drawText(canvas, label, x, y - dp(set.getCircleRadius() + 2f), set.getValueTextColor(i), set.getValueTextSize(), Paint.Align.CENTER);
                }
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, IDataSet<? extends Entry> s, Entry e) {
        LineDataSet set = (LineDataSet) s;
        float x = toPixelX(e.getX());
        float y = toPixelY(e.getY(), set.getAxisDependency());
        Paint p = paint(set.getHighLightColor(), Paint.Style.STROKE, set.getHighlightLineWidth(), null);
        // The vertical highlight line is always drawn here, where the library lets a set turn it
        // off.
        canvas.drawLine(x, content.top, x, content.bottom, p);
        if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(content.left, y, content.right, y, p);
    }
}
