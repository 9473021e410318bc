// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. A
// template of colours for data sets.
package d.b.a.a.l;

import android.graphics.Color;

public class a {

    public static final int[] a = {
            Color.rgb(255, 183, 77), Color.rgb(129, 199, 132), Color.rgb(100, 181, 246)
    };
}
