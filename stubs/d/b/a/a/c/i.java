// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. A y axis.
package d.b.a.a.c;

public class i extends AxisBase {

    // the side of the chart that a data set is drawn against
    public enum a { LEFT }
}
