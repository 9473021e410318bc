// Stand-in for MPAndroidChart, which is not served. The chart's description; nothing is drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
