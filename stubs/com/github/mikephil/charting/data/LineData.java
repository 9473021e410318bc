// Stand-in for MPAndroidChart, which is not served. The data of a line chart: its data sets and
// their entries.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineData {

    private final List<ILineDataSet> dataSets = new ArrayList<>();

    // the data set at an index, or null where there is none
    public ILineDataSet getDataSetByIndex(int index) {
        // A negative index throws here, where the library returns null.
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(ILineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    // appends an entry to the data set at an index
    public void addEntry(Entry entry, int dataSetIndex) {
        // A missing index throws here; the library logs the error and drops the entry.
        dataSets.get(dataSetIndex).addEntry(entry);
    }

    // the number of entries in all data sets
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet dataSet : dataSets) {
            count += dataSet.getEntryCount();
        }
        return count;
    }

    // nothing is cached, so there is nothing to recompute
    public void notifyDataChanged() {
    }

    public void setValueTextColor(int color) {
    }

    // drops every data set
    public void clearValues() {
        dataSets.clear();
    }
}
