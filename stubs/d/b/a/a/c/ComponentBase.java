// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. A chart
// component: nothing is drawn, so its style is taken and dropped.
package d.b.a.a.c;

public class ComponentBase {

    // enabled
    public void g(boolean enabled) {
    }

    // text colour
    public void h(int color) {
    }

    // text size
    public void i(float size) {
    }
}
