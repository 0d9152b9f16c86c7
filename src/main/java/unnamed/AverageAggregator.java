/*
 * Keeps a running sum and count, and each number counts repeat times. For example, 3 with repeat 2
 * adds 6 to sum and 2 to count, so 3 alone then averages 3.
 */
package unnamed;

/**
 * AVERAGE and AVERAGEA; #DIV/0! without numbers.
 */
public class AverageAggregator extends Aggregator {
    public double sum;
    public int count;

    public AverageAggregator(boolean includeAll, boolean strict) {
        super(includeAll, strict);
    }

    @Override
    protected Value add(double number, int repeat) {
        sum += number * repeat;
        count += repeat;
        return null;
    }

    @Override
    public Value getResult() {
        return count == 0 ? EvalError.DIV0 : new IntNode(sum / count);
    }
}
