/*
 * Sums the natural logs, weighted by repeat, and returns exp of their mean. For 2 and 8, logSum is
 * ln 16 and count is 2, giving 4.
 */
package unnamed;

/**
 * GEOMEAN; #NUM! for a number not above 0 or without numbers.
 */
public class GeometricMeanAggregator extends Aggregator {
    public double logSum;
    public int count;

    public GeometricMeanAggregator() {
        super(false);
    }

    @Override
    protected Value add(double number, int repeat) {
        // A non-positive number has no logarithm, so the error is returned at once and the sums
        // stay unchanged.
        if (number <= 0.0) {
            return EvalError.NUM;
        }
        logSum += Math.log(number) * repeat;
        count += repeat;
        return null;
    }

    @Override
    public Value getResult() {
        return count == 0 ? EvalError.NUM : new IntNode(Math.exp(logSum / count));
    }
}
