// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. The
// legend; nothing is drawn, so its style is taken and dropped.
package d.b.a.a.c;

public class e_2 extends ComponentBase {

    // legend form
    public enum c_2 { NONE }

    public void H(c_2 form) {
    }
}
