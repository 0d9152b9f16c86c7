/*
 * Tracks the largest number passed to add and reports it, or integer zero when none arrived.
 */
package unnamed;

/**
 * MAX and MAXA; 0 without numbers.
 */
public class MaxAggregator extends Aggregator {
    /**
     * Negative infinity as the start value lets any number replace it and shows that nothing was
     * added.
     */
    public double max = Double.NEGATIVE_INFINITY;

    public MaxAggregator(boolean includeAll, boolean strict) {
        super(includeAll, strict);
    }

    @Override
    protected Value add(double number, int count) {
        max = Math.max(max, number);
        return null;
    }

    @Override
    public Value getResult() {
        return max == Double.NEGATIVE_INFINITY ? IntNode.ZERO : new IntNode(max);
    }
}
