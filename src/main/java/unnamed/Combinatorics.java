/*
 * Computes binomial coefficients in floating point.
 */
package unnamed;

/** Binomial coefficients. */
public final class Combinatorics {

    private Combinatorics() {
    }

    /** n choose k as a double, built up as a running product; 0 when k is outside 0..n. */
    public static double choose(double n, double k) {
        if (k < 0 || k > n) {
            return 0.0;
        }
        // choose(n, k) equals choose(n, n - k), so the loop runs over the smaller of the two.
        k = Math.min(k, n - k);
        double result = 1.0;
        for (int i = 1; i <= k; i++) {
            // Multiplying before dividing keeps every step a whole number: choose(5, 2) goes 4,
            // then 4 * 5 / 2 = 10, and rint clears any rounding noise.
            result = result * (n - k + i) / i;
        }
        return Math.rint(result);
    }
}
