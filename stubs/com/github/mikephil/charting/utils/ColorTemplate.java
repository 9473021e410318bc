// Stand-in for MPAndroidChart, which is not served. Templates of colours for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * Three colours, where the library has four.
     */
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(255, 183, 77), Color.rgb(129, 199, 132), Color.rgb(100, 181, 246)
    };
}
