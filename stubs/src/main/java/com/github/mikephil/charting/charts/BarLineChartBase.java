// A stand-in for MPAndroidChart's BarLineChartBase (JitPack-only), written from the app's calls: plain canvas drawing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLine.LimitLabelPosition;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {};
    protected final YAxis axisLeft = new YAxis(AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(AxisDependency.RIGHT);
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    /** This chart has no touch zoom, so there is nothing to switch. */
    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    /** Room added on each side of the x range (bars need half their width). */
    protected float xSpace() { return 0f; }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas, IDataSet<? extends Entry> set, Entry e);

    // Axes not set by hand take the data range; an axis with no sets follows the other one.
    protected void calcMinMax() {
        float[] r = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            int i = set.getAxisDependency() == AxisDependency.RIGHT ? 4 : 2;
            r[0] = Math.min(r[0], set.getXMin());
            r[1] = Math.max(r[1], set.getXMax());
            r[i] = Math.min(r[i], set.getYMin());
            r[i + 1] = Math.max(r[i + 1], set.getYMax());
        }
        if (r[2] > r[3]) { r[2] = r[4]; r[3] = r[5]; }
        if (r[4] > r[5]) { r[4] = r[2]; r[5] = r[3]; }
        for (int i = 0; i < 6; i += 2) if (r[i] > r[i + 1]) r[i] = r[i + 1] = 0f;
        xAxis.calculate(r[0] - xSpace(), r[1] + xSpace());
        axisLeft.calculate(r[2], r[3]);
        axisRight.calculate(r[4], r[5]);
    }

    protected YAxis axis(AxisDependency dependency) {
        return dependency == AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    protected float toPixelX(float x) {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        return content.left + (x - xAxis.getAxisMinimum()) / (range == 0f ? 1f : range) * content.width();
    }

    protected float toPixelY(float y, AxisDependency dependency) {
        YAxis axis = axis(dependency);
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return content.bottom - (y - axis.getAxisMinimum()) / (range == 0f ? 1f : range) * content.height();
    }

    protected static float dp(float value) { return Utils.convertDpToPixel(value); }

    protected Paint paint(int color, Paint.Style style, float widthDp, PathEffect effect) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(dp(widthDp));
        paint.setPathEffect(effect);
        return paint;
    }

    protected void drawText(Canvas canvas, String text, float x, float y, int color, float sizeDp, Paint.Align align) {
        if (text == null || text.isEmpty()) return;
        Paint p = paint(color, Paint.Style.FILL, 0f, null);
        p.setTextSize(dp(sizeDp));
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
    }

    protected static ValueFormatter formatter(ValueFormatter formatter) {
        return formatter != null ? formatter : DEFAULT_FORMATTER;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            drawText(canvas, noDataText, getWidth() / 2f, getHeight() / 2f, noDataTextColor, 12f, Paint.Align.CENTER);
            return;
        }
        calcMinMax();
        // Margins are fixed here (24 dp at the sides and bottom, 12 dp at the top), and no legend
        // is drawn. The library works out its offsets from the axis labels and legend, and draws a
        // legend by default.
        content.set(dp(24f), dp(12f), getWidth() - dp(24f), getHeight() - dp(24f));
        drawAxis(canvas, xAxis, null);
        drawAxis(canvas, axisLeft, AxisDependency.LEFT);
        drawAxis(canvas, axisRight, AxisDependency.RIGHT);
        drawLimitLines(canvas, true);
        drawData(canvas);
        drawLimitLines(canvas, false);
        if (description.isEnabled()) {
            drawText(canvas, description.getText(), content.right, getHeight() - dp(4f), description.getTextColor(), description.getTextSize(), Paint.Align.RIGHT);
        }
        if (!valuesToHighlight()) return;
        for (Highlight h : indicesToHighlight) {
            Entry e = data.getEntryForHighlight(h);
            IDataSet<? extends Entry> set = data.getDataSetByIndex(h.getDataSetIndex());
            if (e == null) continue;
            drawHighlight(canvas, set, e);
            if (marker != null) {
                marker.refreshContent(e, h);
                marker.draw(canvas, toPixelX(e.getX()), toPixelY(e.getY(), set.getAxisDependency()));
            }
        }
    }

    // The axis line, grid lines and evenly spaced labels; dependency null means the x axis.
    private void drawAxis(Canvas canvas, AxisBase axis, AxisDependency dependency) {
        if (!axis.isEnabled()) return;
        boolean top = dependency == null && xAxis.getPosition() == XAxisPosition.TOP;
        float edge = dependency == null ? (top ? content.top : content.bottom) : (dependency == AxisDependency.LEFT ? content.left : content.right);
        if (axis.isDrawAxisLineEnabled()) {
            Paint p = paint(axis.getAxisLineColor(), Paint.Style.STROKE, 1f, null);
            if (dependency == null) canvas.drawLine(content.left, edge, content.right, edge, p);
            else canvas.drawLine(edge, content.top, edge, content.bottom, p);
        }
        int count = Math.max(axis.getLabelCount(), 2);
        for (int i = 0; i < count; i++) {
            // Labels are spaced evenly from the axis minimum to its maximum, with both ends
            // included: a minimum of 0, a maximum of 10 and 6 labels give 0, 2, 4, 6, 8, 10. The
            // library rounds the step to a round number instead, so its labels need not land on
            // the ends.
            float value = axis.getAxisMinimum() + i * (axis.getAxisMaximum() - axis.getAxisMinimum()) / (count - 1);
            float pos = dependency == null ? toPixelX(value) : toPixelY(value, dependency);
            if (axis.isDrawGridLinesEnabled()) {
                // Grid lines here are always this grey and 1 dp wide, whereas the library uses the
                // axis's grid colour and grid line width.
                Paint p = paint(0xFFA0A0A0, Paint.Style.STROKE, 1f, null);
                if (dependency == null) canvas.drawLine(pos, content.top, pos, content.bottom, p);
                else canvas.drawLine(content.left, pos, content.right, pos, p);
            }
            if (!axis.isDrawLabelsEnabled()) continue;
            String label = formatter(axis.getValueFormatter()).getAxisLabel(value, axis);
            if (dependency == null) {
                drawText(canvas, label, pos, top ? edge - dp(4f) : edge + dp(axis.getTextSize() + 4f), axis.getTextColor(), axis.getTextSize(), Paint.Align.CENTER);
            } else {
                boolean left = dependency == AxisDependency.LEFT;
                drawText(canvas, label, left ? edge - axis.getXOffset() : edge + axis.getXOffset(), pos, axis.getTextColor(), axis.getTextSize(), left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) continue;
                float y = toPixelY(line.getLimit(), axis.getAxisDependency());
                Path path = new Path();
                path.moveTo(content.left, y);
                path.lineTo(content.right, y);
                canvas.drawPath(path, paint(line.getLineColor(), Paint.Style.STROKE, line.getLineWidth(), line.getDashPathEffect()));
                LimitLabelPosition at = line.getLabelPosition();
                boolean left = at == LimitLabelPosition.LEFT_TOP || at == LimitLabelPosition.LEFT_BOTTOM;
                boolean above = at == LimitLabelPosition.LEFT_TOP || at == LimitLabelPosition.RIGHT_TOP;
                float x = left ? content.left + dp(line.getXOffset()) : content.right - dp(line.getXOffset());
                float textY = above ? y - dp(line.getLineWidth() + 2f) : y + dp(line.getLineWidth() + line.getTextSize());
                drawText(canvas, line.getLabel(), x, textY, line.getTextColor(), line.getTextSize(), left ? Paint.Align.LEFT : Paint.Align.RIGHT);
            }
        }
    }
}
