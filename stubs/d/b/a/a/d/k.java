// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. A line
// data set: it keeps its entries; nothing is drawn, so its style is taken and dropped.
package d.b.a.a.d;

import java.util.ArrayList;
import java.util.List;

import d.b.a.a.g.b.d_2;

public class k implements d_2 {

    private final List<i> entries;

    public k(List<i> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    @Override
    public int W() {
        return entries.size();
    }

    @Override
    public void addEntry(i entry) {
        entries.add(entry);
    }

    // the y axis that the set is drawn against
    public void p0(d.b.a.a.c.i.a axis) {
    }

    // line colour
    public void r0(int color) {
    }

    // circle colour
    public void F0(int color) {
    }

    // line width
    public void D0(float width) {
    }

    // circle radius
    public void G0(float radius) {
    }

    public void H0(boolean enabled) {
    }

    // highlight colour
    public void R(int color) {
    }

    // value text size
    public void t0(float size) {
    }

    public void s0(boolean enabled) {
    }
}
