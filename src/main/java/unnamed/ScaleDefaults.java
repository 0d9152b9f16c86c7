/*
 * Supplies the default text width scale, where 1 means unscaled.
 */
package unnamed;

public class ScaleDefaults {

    /** The width scale text is laid out with when none is given: 100%. */
    public static float defaultWidth() {
        return 1f;
    }
}
