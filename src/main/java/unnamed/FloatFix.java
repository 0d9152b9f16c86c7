/*
 * Rounds a double through BigDecimal to 15 significant digits, so noise in the last binary places
 * is dropped before any later rounding.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** Drops the binary noise of a double before worksheet rounding, as spreadsheets keep 15 digits. */
public final class FloatFix {
    private static final MathContext DIGITS = new MathContext(15, RoundingMode.HALF_UP);

    private FloatFix() {
    }

    /** x to 15 significant digits: 2.675 (stored as 2.67499999...) reads 2.675 again. */
    public static double approximate(double x) {
        // BigDecimal cannot represent NaN or infinity, so those return unchanged; zero returning
        // early keeps -0.0 from becoming 0.0.
        if (x == 0.0 || Double.isNaN(x) || Double.isInfinite(x)) {
            return x;
        }
        // new BigDecimal(double) yields the exact binary value, and rounding it to 15 digits
        // removes the trailing error.
        return new BigDecimal(x).round(DIGITS).doubleValue();
    }
}
