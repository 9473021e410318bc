// Stand-in for MPAndroidChart, which is not served. The legend; nothing is drawn, so its style is
// taken and dropped.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    /**
     * Only NONE of the library's forms.
     */
    public enum LegendForm { NONE }

    public void setForm(LegendForm form) {
    }
}
