/*
 * Builds the MULTINOMIAL result one argument at a time from a running total and a running product,
 * so no factorial is ever computed in full.
 */
package unnamed;

/**
 * MULTINOMIAL: (a + b + ...)! / (a! b! ...) of the integer parts; #NUM! for a negative number.
 */
public class MultinomialAggregator extends Aggregator {
    /**
     * The sum of the integer parts added so far.
     */
    public int total;
    /** Running result, built as a product of binomial coefficients. */
    public double result = 1.0;

    public MultinomialAggregator() {
        super(false);
    }

    @Override
    protected Value add(double number, int count) {
        if (number < 0.0) {
            return EvalError.NUM;
        }
        int n = (int) Math.floor(number);
        // count repeats the same number. For example, adding 2 and then 3 takes result through 1
        // and then 3, 6, 10, which equals 5!/(2!3!).
        for (int c = 0; c < count; c++) {
            // Multiplies by C(total + n, n) = (total + 1) ... (total + n) / n!
            for (int i = 1; i <= n; i++) {
                result = result * (total + i) / i;
            }
            total += n;
        }
        // An overflow to infinity becomes #NUM!; null means the argument was accepted.
        return Double.isInfinite(result) ? EvalError.NUM : null;
    }

    @Override
    public Value getResult() {
        // Rounds away floating-point error left by the divisions.
        return new IntNode(Math.rint(result));
    }
}
