/*
 * Subclasses lottie's ScaleXY under a local name, and both constructors pass straight to the
 * parent.
 */
package unnamed;

import com.airbnb.lottie.value.ScaleXY;

/** A horizontal and vertical scale factor: lottie's ScaleXY. */
public class Scale extends ScaleXY {
    public Scale(float scaleX, float scaleY) {
        super(scaleX, scaleY);
    }

    public Scale() {
        super();
    }
}
