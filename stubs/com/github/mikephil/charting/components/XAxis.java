// Stand-in for MPAndroidChart, which is not served. The x axis; nothing is drawn, so its style is
// taken and dropped.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Only BOTTOM of the library's positions.
     */
    public enum XAxisPosition { BOTTOM }

    public void setDrawLabels(boolean enabled) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setGranularity(float granularity) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
