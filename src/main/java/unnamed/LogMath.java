/*
 * Computes logarithms to any base by the change-of-base rule.
 */
package unnamed;

/** Logarithms to any base. */
public final class LogMath {

    private LogMath() {
    }

    /** log of x to the given base, e.g. logBase(8, 2) is 3. */
    public static double logBase(double x, double base) {
        // For example, x of 0 gives negative infinity, a negative x gives NaN, and base 1 divides
        // by zero.
        return Math.log(x) / Math.log(base);
    }
}
