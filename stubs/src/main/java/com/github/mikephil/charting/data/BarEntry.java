// A stand-in for MPAndroidChart's BarEntry (JitPack-only), written from the app's calls.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
