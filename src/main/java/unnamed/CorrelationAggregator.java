package unnamed;

/**
 * PEARSON: the correlation of the number pairs (a, b). It keeps the sums that covariance and the
 * least-squares line of a on b need as well; #DIV/0! when a side does not vary.
 */
public class CorrelationAggregator implements PairAccumulator {
    public int n;
    public double sumA;
    public double sumB;
    public double sumAA;
    public double sumBB;
    public double sumAB;

    @Override
    public Value combine(double a, double b) {
        n++;
        sumA += a;
        sumB += b;
        sumAA += a * a;
        sumBB += b * b;
        sumAB += a * b;
        return null;
    }

    /** n times the sum of squared deviations of a. */
    public double spreadA() {
        return n * sumAA - sumA * sumA;
    }

    public double spreadB() {
        return n * sumBB - sumB * sumB;
    }

    /** n times the sum of the products of deviations. */
    public double spreadAB() {
        return n * sumAB - sumA * sumB;
    }

    @Override
    public Value getResult() {
        double d = spreadA() * spreadB();
        if (n < 2 || d <= 0) {
            return EvalError.DIV0;
        }
        return new IntNode(spreadAB() / Math.sqrt(d));
    }

    @Override
    public Value getMismatch() {
        return EvalError.DIV0;
    }
}
