// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. A line
// data set, as the chart data sees it.
package d.b.a.a.g.b;

import d.b.a.a.d.i;

public interface d_2 {

    // the number of entries
    int W();

    void addEntry(i entry);
}
