// Stand-in for MPAndroidChart, which is not served. A line data set, as the chart data sees it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet {

    int getEntryCount();

    void addEntry(Entry entry);
}
