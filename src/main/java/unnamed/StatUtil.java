/*
 * Sums values[from..to) in one pass and divides by the count. An empty range gives NaN, from 0.0 /
 * 0.
 */
package unnamed;

/** Simple statistics over parts of arrays. */
public final class StatUtil {

    private StatUtil() {
    }

    /** Arithmetic mean of values[from..to). */
    public static double mean(double[] values, int from, int to) {
        double sum = 0.0;
        for (int i = from; i < to; i++) {
            sum += values[i];
        }
        return sum / (to - from);
    }
}
