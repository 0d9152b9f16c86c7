package unnamed;

import com.google.zxing.ResultPoint;

/** A point of interest of a scanned code in the image (a finder pattern, a guard's end): zxing's ResultPoint. */
public class ColorStop extends ResultPoint {
    public ColorStop(float x, float y) {
        super(x, y);
    }
}
