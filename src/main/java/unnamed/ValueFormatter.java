/*
 * Whole doubles below 1e15 in size print without a decimal part, so 3.0 shows "3", while 2.5 and
 * 1e15 fall through to toString; null shows "(blank)".
 */
package unnamed;

/** The text a pivot item shows for its value. */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String format(Object value) {
        if (value == null) {
            return "(blank)";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "TRUE" : "FALSE";
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return Long.toString((long) d);
            }
        }
        return value.toString();
    }
}
