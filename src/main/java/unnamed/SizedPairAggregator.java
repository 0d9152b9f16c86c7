/*
 * Computes covariance-style results from n and the spread values that CorrelationAggregator
 * provides. The operation id chooses the divisor, and EvalError.DIV0 is returned when there are
 * too few pairs. Ids not handled here fall through to the parent's result.
 */
package unnamed;

/**
 * The pair statistics by function id: 307 CORREL, 308 COVAR and 514 population covariance,
 * 515 sample covariance, 314 STEYX (standard error of the line of a on b). size is the number of
 * cells of each range.
 */
public class SizedPairAggregator extends CorrelationAggregator {
    public final int operation;
    public final int size;

    public SizedPairAggregator(int operation, int size) {
        this.operation = operation;
        this.size = size;
    }

    @Override
    public Value getResult() {
        switch (operation) {
            case 308:
            case 514:
                // Divides by n squared: with n = 4, spreadAB is divided by 16. With no pairs the
                // result is DIV0.
                return n == 0 ? EvalError.DIV0 : new IntNode(spreadAB() / ((double) n * n));
            case 515:
                // Divides by n(n - 1): with n = 4, spreadAB is divided by 12. Fewer than two pairs
                // gives DIV0.
                return n < 2 ? EvalError.DIV0 : new IntNode(spreadAB() / ((double) n * (n - 1)));
            case 314: {
                double sb = spreadB();
                if (n < 3 || sb == 0) {
                    return EvalError.DIV0;
                }
                // Removes from spreadA the part tied to spreadAB against spreadB, then averages
                // per pair. Three pairs are required because the next step divides by n - 2.
                double residual = (spreadA() - spreadAB() * spreadAB() / sb) / n;
                // Rounding can leave residual slightly below zero, and clamping it at 0 keeps
                // Math.sqrt from returning NaN.
                return new IntNode(Math.sqrt(Math.max(residual, 0) / (n - 2)));
            }
            default:
                return super.getResult();
        }
    }
}
