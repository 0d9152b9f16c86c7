/*
 * Each add appends the number times times to values; count marks the filled part and is also the
 * result.
 */
package unnamed;

import java.util.Arrays;

/** Collects the numbers of function arguments in order (the samples of a statistics function). */
public class NumberSamples extends Aggregator {
    public double[] values;
    public int count;

    public NumberSamples(int capacity, boolean includeAll, boolean strict, boolean ignoreErrors) {
        super(includeAll, strict);
        this.ignoreErrors = ignoreErrors;
        this.values = new double[Math.max(capacity, 1)];
    }

    @Override
    protected Value add(double number, int times) {
        if (count + times > values.length) {
            // Grows to double the size, or to exactly what is needed if that is larger: length 4,
            // count 3 and times 10 give 13.
            values = Arrays.copyOf(values, Math.max(values.length * 2, count + times));
        }
        Arrays.fill(values, count, count + times, number);
        count += times;
        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(count);
    }
}
