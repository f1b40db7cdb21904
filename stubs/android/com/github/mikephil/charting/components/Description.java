/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * the chart description label, of which the app only switches the visibility. The stand-in draws
 * no description.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean mEnabled = true;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
