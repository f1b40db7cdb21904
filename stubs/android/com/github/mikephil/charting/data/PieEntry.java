/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * one slice value of a pie.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float mValue;

    public PieEntry(float value) {
        mValue = value;
    }

    public float getValue() {
        return mValue;
    }
}
