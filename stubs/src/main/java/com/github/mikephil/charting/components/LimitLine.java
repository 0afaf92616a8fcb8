// A stand-in for MPAndroidChart's LimitLine (JitPack-only), written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    /**
     * The library starts with width 2, a red line, FILL_AND_STROKE text and RIGHT_TOP labels.
     */
    private float lineWidth = 1f;
    private int lineColor = Color.GRAY;
    private Paint.Style textStyle = Paint.Style.FILL;
    private LimitLabelPosition labelPosition = LimitLabelPosition.LEFT_TOP;
    private DashPathEffect dashPathEffect;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }

    public String getLabel() { return label; }

    public float getLineWidth() { return lineWidth; }

    /**
     * The width is kept as given, without the library's clamp or dp conversion.
     */
    public void setLineWidth(float width) { lineWidth = width; }

    public int getLineColor() { return lineColor; }

    public void setLineColor(int color) { lineColor = color; }

    public Paint.Style getTextStyle() { return textStyle; }

    public void setTextStyle(Paint.Style style) { textStyle = style; }

    public LimitLabelPosition getLabelPosition() { return labelPosition; }

    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() { return dashPathEffect; }
}
