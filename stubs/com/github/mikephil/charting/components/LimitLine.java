// Stand-in for MPAndroidChart, which is not served. A limit line on an axis: it keeps its value;
// nothing is drawn, so its style is taken and dropped.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition { RIGHT_TOP }

    private final float limit;

    /**
     * The label is dropped here; the library keeps it.
     */
    public LimitLine(float limit, String label) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void setLabelPosition(LimitLabelPosition position) {
    }

    public void setLineWidth(float width) {
    }
}
