// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. The data
// of a line chart.
package d.b.a.a.d;

public class j extends g {
}
