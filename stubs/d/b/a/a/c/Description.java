// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. The
// chart's description; nothing is drawn.
package d.b.a.a.c;

public class Description extends ComponentBase {
}
