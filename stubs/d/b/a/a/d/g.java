// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. The
// chart's data: its data sets and their entries.
package d.b.a.a.d;

import java.util.ArrayList;
import java.util.List;

import d.b.a.a.g.b.d_2;

public class g {

    private final List<d_2> dataSets = new ArrayList<>();

    // the data set at an index, or null where there is none
    public d_2 i(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    // adds a data set
    public void a(d_2 dataSet) {
        dataSets.add(dataSet);
    }

    // appends an entry to the data set at an index
    public void b(i entry, int index) {
        dataSets.get(index).addEntry(entry);
    }

    // the number of entries in all data sets
    public int l() {
        int count = 0;
        for (d_2 dataSet : dataSets) {
            count += dataSet.W();
        }
        return count;
    }

    // data changed: nothing is cached, so there is nothing to recompute
    public void v() {
    }

    // value text colour
    public void x(int color) {
    }

    // drops every data set
    public void clearValues() {
        dataSets.clear();
    }
}
