/*
 * Accumulates the squared differences of number pairs in sum, counting the pairs so that an empty
 * input gives #DIV/0!.
 */
package unnamed;

/** SUMXMY2, the sum of (a - b)^2 over the number pairs of two ranges; #DIV/0! without pairs. */
public class PairDeviationAggregator implements PairAccumulator {
    public double sum;
    public int count;

    @Override
    public Value combine(double a, double b) {
        // For a = 3 and b = 1 this adds 4.
        sum += (a - b) * (a - b);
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
