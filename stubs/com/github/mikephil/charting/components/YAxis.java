// Stand-in for MPAndroidChart, which is not served. A y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    // the side of the chart that a data set is drawn against
    public enum AxisDependency { LEFT }
}
