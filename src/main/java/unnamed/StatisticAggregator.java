/*
 * Stores every number passed to add, repeated count times, and getResult then makes two passes
 * over them. The first finds the mean, and the second sums the absolute, squared, cubed and
 * fourth-power deviations from it. id picks which statistic to build from those sums. Too few
 * values or zero spread give an EvalError instead of an IntNode.
 */
package unnamed;

import java.util.Arrays;

/**
 * The statistics of all numbers, by function id: 12 STDEV, 193 STDEVP, 227 MEDIAN, 269 AVEDEV,
 * 318 DEVSQ, 322 KURT, 323 SKEW, 364 STDEVPA, 366 STDEVA (the last two count booleans and text
 * in ranges).
 */
public class StatisticAggregator extends Aggregator {
    public final int id;
    public double[] values = new double[16];
    public int size;

    public StatisticAggregator(int id, boolean strict) {
        // Only ids 364 and 366 set the first Aggregator flag; strict is passed through unchanged.
        super(id == 364 || id == 366, strict);
        this.id = id;
    }

    @Override
    protected Value add(double number, int count) {
        for (int i = 0; i < count; i++) {
            if (size == values.length) {
                // Doubles the capacity when full (16, 32, 64 and so on); the size is never zero,
                // since the array starts at 16.
                values = Arrays.copyOf(values, size * 2);
            }
            values[size++] = number;
        }
        // Always returns null after appending.
        return null;
    }

    @Override
    public Value getResult() {
        int n = size;
        double mean = 0.0;
        for (int i = 0; i < n; i++) {
            mean += values[i];
        }
        // With no values the mean stays 0.0 instead of dividing 0 by 0.
        mean = n > 0 ? mean / n : 0.0;
        double m2 = 0.0;
        double m3 = 0.0;
        double m4 = 0.0;
        double absolute = 0.0;
        for (int i = 0; i < n; i++) {
            double d = values[i] - mean;
            absolute += Math.abs(d);
            m2 += d * d;
            m3 += d * d * d;
            m4 += d * d * d * d;
        }
        switch (id) {
            case 12:
            case 366:
                // The sample deviation divides by n - 1: values 2 and 4 give mean 3 and m2 2, so
                // the result is sqrt(2 / 1) ≈ 1.414.
                return n < 2 ? EvalError.DIV0 : new IntNode(Math.sqrt(m2 / (n - 1)));
            case 193:
            case 364:
                return n < 1 ? EvalError.DIV0 : new IntNode(Math.sqrt(m2 / n));
            case 227: {
                if (n == 0) {
                    return EvalError.NUM;
                }
                double[] sorted = Arrays.copyOf(values, n);
                Arrays.sort(sorted);
                // Sorts a copy, so values keeps its insertion order. An even n averages the middle
                // pair: 1, 2, 3, 4 gives (2 + 3) / 2 = 2.5.
                return new IntNode(n % 2 == 1 ? sorted[n / 2] : (sorted[n / 2 - 1] + sorted[n / 2]) / 2.0);
            }
            case 269:
                return n == 0 ? EvalError.NUM : new IntNode(absolute / n);
            case 318:
                return n == 0 ? EvalError.NUM : new IntNode(m2);
            case 322: {
                // The formula divides by n - 2 and n - 3, so fewer than four values are rejected.
                if (n < 4) {
                    return EvalError.DIV0;
                }
                double s2 = m2 / (n - 1);
                if (s2 == 0.0) {
                    return EvalError.DIV0;
                }
                double sum4 = m4 / (s2 * s2);
                return new IntNode((double) n * (n + 1) / ((double) (n - 1) * (n - 2) * (n - 3)) * sum4
                        - 3.0 * (n - 1) * (n - 1) / ((double) (n - 2) * (n - 3)));
            }
            case 323: {
                if (n < 3) {
                    return EvalError.DIV0;
                }
                // Skewness scales the sum of cubed deviations by s cubed and by n / ((n - 1)(n -
                // 2)).
                double s = Math.sqrt(m2 / (n - 1));
                if (s == 0.0) {
                    return EvalError.DIV0;
                }
                return new IntNode((double) n / ((double) (n - 1) * (n - 2)) * (m3 / (s * s * s)));
            }
            default:
                return EvalError.VALUE;
        }
    }
}
