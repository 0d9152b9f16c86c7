/*
 * Adds each number times its repeat count into a running double and reports the total as an
 * IntNode.
 */
package unnamed;

/**
 * SUM.
 */
public class SumAggregator extends Aggregator {
    public double sum;

    public SumAggregator(boolean includeAll) {
        super(includeAll);
    }

    @Override
    protected Value add(double number, int count) {
        // count lets one call stand for repeated values: 2.5 with count 4 adds 10.
        sum += number * count;
        return null;
    }

    @Override
    public Value getResult() {
        return new IntNode(sum);
    }
}
