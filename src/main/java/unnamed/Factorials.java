/*
 * Multiplies 2 through n into a double, so factorial(5) is 120 and any n below 2 gives 1.0.
 */
package unnamed;

/** Factorials as doubles; 171! and above overflow to infinity. */
public final class Factorials {

    private Factorials() {
    }

    public static double factorial(int n) {
        double result = 1.0;
        for (int i = 2; i <= n; i++) {
            result *= i;
        }
        return result;
    }
}
