/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * the chart legend, of which the app only switches the visibility. The stand-in draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
