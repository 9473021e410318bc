// Stand-in for MPAndroidChart's line chart, which is not served; the callers use its shortened
// names. It keeps its data, axes, legend and description and draws nothing of its own.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import d.b.a.a.c.Description;
import d.b.a.a.c.e_2;
import d.b.a.a.c.h;
import d.b.a.a.c.i;
import d.b.a.a.d.g;

public class LineChart extends View {

    private g data;
    private final h xAxis = new h();
    private final i axisLeft = new i();
    private final i axisRight = new i();
    private final e_2 legend = new e_2();
    private final Description description = new Description();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public g getData() {
        return data;
    }

    public void setData(g data) {
        this.data = data;
        invalidate();
    }

    public h getXAxis() {
        return xAxis;
    }

    public i getAxisLeft() {
        return axisLeft;
    }

    public i getAxisRight() {
        return axisRight;
    }

    public e_2 getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    // data set changed
    public void v() {
        invalidate();
    }

    // clears the data of its data sets
    public void i() {
        if (data != null) {
            data.clearValues();
        }
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maximum) {
    }

    // moves the view to an x value
    public void R(float x) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }
}
