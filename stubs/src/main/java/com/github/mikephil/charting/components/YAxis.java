// A stand-in for MPAndroidChart's YAxis (JitPack-only), written from the app's calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        axisDependency = position;
    }

    public AxisDependency getAxisDependency() { return axisDependency; }

    /** The plain drawing always labels the top of the axis too. */
    public void setDrawTopYLabelEntry(boolean enabled) { }
}
