/*
 * Accumulates the sums of squares of number pairs in sum, counting the pairs so that an empty
 * input gives #DIV/0!.
 */
package unnamed;

/** SUMX2PY2, the sum of a^2 + b^2 over the number pairs of two ranges; #DIV/0! without pairs. */
public class PairRatioAggregator implements PairAccumulator {
    public double sum;
    public int count;

    @Override
    public Value combine(double a, double b) {
        // For a = 3 and b = 1 this adds 10.
        sum += a * a + b * b;
        count++;
        return null;
    }

    @Override
    public Value getResult() {
        return count == 0 ? EvalError.DIV0 : new IntNode(sum);
    }

    @Override
    public Value getMismatch() {
        return EvalError.DIV0;
    }
}
