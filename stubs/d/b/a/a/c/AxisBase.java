// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. An axis:
// it keeps its limit lines; nothing is drawn, so its style is taken and dropped.
package d.b.a.a.c;

import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {

    private final List<g> limitLines = new ArrayList<>();

    // adds a limit line
    public void j(g limitLine) {
        limitLines.add(limitLine);
    }

    // removes all limit lines
    public void F() {
        limitLines.clear();
    }

    public List<g> getLimitLines() {
        return limitLines;
    }

    // axis line colour
    public void G(int color) {
    }

    // axis line width
    public void H(float width) {
    }

    // axis minimum
    public void I(float minimum) {
    }

    // grid lines drawn
    public void K(boolean enabled) {
    }

    // limit lines drawn behind the data
    public void M(boolean enabled) {
    }
}
