// Stand-in for MPAndroidChart, which is not served. A chart component: nothing is drawn, so its
// style is taken and dropped.
package com.github.mikephil.charting.components;

public class ComponentBase {

    /**
     * Ignored; the library hides a disabled component.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }
}
