/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by the registry):
 * the easing curves that the app passes to PieChart.animateY.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutCirc = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return (float) (-0.5 * (Math.sqrt(1 - t * t) - 1));
        }
        t -= 2f;
        return (float) (0.5 * (Math.sqrt(1 - t * t) + 1));
    };
}
