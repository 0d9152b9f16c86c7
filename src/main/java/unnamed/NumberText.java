/*
 * Static formatters that never use the default locale.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Numbers as text for XML attributes: plain decimal, no exponent, no locale.
 */
public class NumberText {
    public static String toText(int value) {
        return Integer.toString(value);
    }

    /**
     * 12.5 gives "12.5", 3.0 gives "3", 1e-7 gives "0.0000001".
     */
    public static String format(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 instead of its long
        // binary expansion.
        String text = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }
}
