// A stand-in for MPAndroidChart's MPPointF (JitPack-only), written from the app's calls.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;
}
