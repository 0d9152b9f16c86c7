/*
 * Static-only holder; the private constructor prevents instances from being made.
 */
package unnamed;

/** Rectangle conversions. */
public final class RectUtil {

    private RectUtil() {
    }

    /** The same box with float coordinates. */
    public static Rect3 toBoundsRect(Rect2 r) {
        return new Rect3(r.x, r.y, r.width, r.height);
    }
}
