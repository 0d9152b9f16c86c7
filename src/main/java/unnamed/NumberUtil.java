/*
 * Unrelated static helpers: a DPI conversion, a lenient float reader and a control part name.
 */
package unnamed;

public class NumberUtil {
    /**
     * Converts a 96-dpi pixel value to the given resolution, rounding half up.
     */
    public static int scaleToDpi(double pixels, int dpi) {
        // 3 px at 120 dpi is 3.75, and adding 0.5 then truncating gives 4; negative results
        // truncate toward zero instead.
        return (int) (pixels * dpi / 96.0 + 0.5);
    }

    /**
     * A number, or a numeric text, as float; anything else gives 0.
     */
    public static float valueOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0.0F;
            }
        }
        return 0.0F;
    }

    public static String controlNameFor(int shapeId) {
        // Shape 7 gives "ctrlProp7.xml".
        return "ctrlProp" + shapeId + ".xml";
    }
}
