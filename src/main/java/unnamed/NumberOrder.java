/*
 * compare is the only entry point; values that differ only beyond 15 significant digits compare
 * equal.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

/** Orders numbers as the sheet compares them: to 15 significant digits. */
public final class NumberOrder {
    private static final MathContext DIGITS_15 = new MathContext(15);

    private NumberOrder() {
    }

    /** -1, 0 or 1 as a is below, equal to or above b; 0.1 + 0.2 equals 0.3. */
    public static int compare(double a, double b) {
        if (a == b) {
            return 0;
        }
        // BigDecimal cannot hold NaN or infinities (its constructor throws), so these cases fall
        // back to Double.compare.
        if (Double.isNaN(a) || Double.isNaN(b) || Double.isInfinite(a) || Double.isInfinite(b)) {
            return Double.compare(a, b);
        }
        return Integer.signum(new BigDecimal(a).round(DIGITS_15).compareTo(new BigDecimal(b).round(DIGITS_15)));
    }
}
