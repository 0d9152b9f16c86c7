/*
 * Keeps the smallest number added, starting from positive infinity so that any number replaces it.
 */
package unnamed;

/**
 * MIN and MINA; 0 without numbers.
 */
public class MinAggregator extends Aggregator {
    public double min = Double.POSITIVE_INFINITY;

    public MinAggregator(boolean includeAll, boolean strict) {
        super(includeAll, strict);
    }

    @Override
    protected Value add(double number, int count) {
        // count does not matter for a minimum, so repeated values carry no weight.
        min = Math.min(min, number);
        return null;
    }

    @Override
    public Value getResult() {
        // Positive infinity still in place means nothing was added, which gives 0.
        return min == Double.POSITIVE_INFINITY ? IntNode.ZERO : new IntNode(min);
    }
}
