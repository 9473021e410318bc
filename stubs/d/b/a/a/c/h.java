// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. The x
// axis; nothing is drawn, so its style is taken and dropped.
package d.b.a.a.c;

public class h extends AxisBase {

    public enum a { BOTTOM }

    public void L(boolean enabled) {
    }

    public void N(boolean enabled) {
    }

    // granularity
    public void O(float granularity) {
    }

    public void V(boolean enabled) {
    }

    // position
    public void W(a position) {
    }
}
