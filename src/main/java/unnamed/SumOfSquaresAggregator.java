/*
 * Accumulates squared numbers weighted by count; the constructor always passes includeAll as
 * false.
 */
package unnamed;

/**
 * SUMSQ.
 */
public class SumOfSquaresAggregator extends Aggregator {
    public double sum;

    public SumOfSquaresAggregator() {
        super(false);
    }

    @Override
    protected Value add(double number, int count) {
        // For example, number -3 with count 2 adds 9*2 = 18.
        sum += number * number * count;
        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(sum);
    }
}
