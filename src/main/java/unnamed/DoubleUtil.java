/*
 * Rounds doubles to a given number of decimal places, with halves going away from zero, by working
 * on the number's shortest decimal text.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Rounding of doubles, halves away from zero. */
public final class DoubleUtil {
    private DoubleUtil() {
    }

    public static double round(double value) {
        return round(value, 0);
    }

    /** value rounded to the given number of decimals; NaN and infinities are kept. */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Going through Double.toString rounds the decimal the double prints as: 2.675 gives 2.68,
        // where its exact binary value would give 2.67. -2.5 gives -3, and a negative decimals
        // count rounds to tens, hundreds and so on, so 125 with -1 gives 130.
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }
}
