/*
 * Keeps a running sum of reciprocals and a count of numbers, each weighted by its repeat. The
 * result is count divided by that sum: 1, 2 and 4 give 3 / 1.75 ≈ 1.714.
 */
package unnamed;

/**
 * HARMEAN; #NUM! for a number not above 0 or without numbers.
 */
public class HarmonicMeanAggregator extends Aggregator {
    public double inverseSum;
    public int count;

    public HarmonicMeanAggregator() {
        super(false);
    }

    @Override
    protected Value add(double number, int repeat) {
        // Zero or a negative number ends the aggregate with #NUM!; otherwise null is returned and
        // adding goes on.
        if (number <= 0.0) {
            return EvalError.NUM;
        }
        inverseSum += repeat / number;
        count += repeat;
        return null;
    }

    @Override
    public Value getResult() {
        return count == 0 ? EvalError.NUM : new IntNode(count / inverseSum);
    }
}
