// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. A limit
// line on an axis: it keeps its value; nothing is drawn, so its style is taken and dropped.
package d.b.a.a.c;

public class g extends ComponentBase {

    // label position
    public enum a { RIGHT_TOP }

    private final float limit;

    public g(float limit, String label) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public void q(a position) {
    }

    // line width
    public void r(float width) {
    }
}
