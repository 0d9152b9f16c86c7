/*
 * Collects each number an aggregator receives into data, repeated as many times as add's times
 * argument says, and reports how many it kept.
 */
package unnamed;

import java.util.Arrays;

/** Collects the numbers of function arguments in order (for the order statistics: MEDIAN...). */
public class ArrayGrowable extends Aggregator {
    public double[] data;
    public int count;

    public ArrayGrowable(int capacity, boolean includeAll, boolean strict, boolean ignoreErrors) {
        super(includeAll, strict);
        this.ignoreErrors = ignoreErrors;
        this.data = new double[Math.max(1, capacity)];
    }

    @Override
    protected Value add(double number, int times) {
        // Example: capacity 4 with 3 numbers stored and times 5 grows the array to max(8, 8) = 8.
        if (count + times > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, count + times));
        }
        Arrays.fill(data, count, count + times, number);
        count += times;
        return null;
    }

    @Override
    public Value getResult() {
        // The result is the count, not the numbers; the numbers stay in data.
        return new IntNode(count);
    }
}
