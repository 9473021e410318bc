// Stand-in for MPAndroidChart, which is not served; the callers use its shortened names. An entry:
// one point of a data set.
package d.b.a.a.d;

public class i {

    private final float x;
    private final float y;

    public i(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
