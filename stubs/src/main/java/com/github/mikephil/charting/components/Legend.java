// A stand-in for MPAndroidChart's Legend (JitPack-only), written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * Never drawn, unlike MPAndroidChart.
 */
public class Legend extends ComponentBase {
}
