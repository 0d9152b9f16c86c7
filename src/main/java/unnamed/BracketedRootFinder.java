/*
 * Supplies the present-value function and its derivative to RootFinder, plus two acceptance tests
 * on a candidate x.
 */
package unnamed;

/**
 * The root of the present value of cash flows (IRR): values[first..count) are the flows of
 * periods 0, 1, 2..., and x is 1 + rate, so the present value is the sum of values[i] / x^(i - first).
 */
public class BracketedRootFinder extends RootFinder {
    public final double[] values;
    public final int first;
    public final int count;

    public BracketedRootFinder(double[] values, int first, int count) {
        this.values = values;
        this.first = first;
        this.count = count;
    }

    @Override
    public double evaluate(double x) {
        double sum = 0.0;
        // count is an end index, not a length, so the loop runs from first up to count - 1.
        for (int i = first; i < count; i++) {
            sum += values[i] / Math.pow(x, i - first);
        }
        return sum;
    }

    @Override
    public double derivative(double x) {
        double sum = 0.0;
        // Starts one past first because the period-0 flow is constant; each later term v/x^p
        // contributes -p*v/x^(p+1).
        for (int i = first + 1; i < count; i++) {
            int period = i - first;
            sum -= period * values[i] / Math.pow(x, period + 1);
        }
        return sum;
    }

    /** A rate above -100% whose present value is close enough to zero. */
    @Override
    public boolean checkResult(double x, double tolerance) {
        // A loose test: the tolerance is raised to at least 1e-7 and then multiplied by 100, so
        // tolerance 1e-10 accepts |PV| up to 1e-5. Example: flows -100 and 110 give PV 0 at x =
        // 1.1, a 10% rate.
        return x > 0.0 && Math.abs(evaluate(x)) <= Math.max(tolerance, 1.0E-7) * 100.0;
    }

    @Override
    public boolean isConverged(double x, double tolerance) {
        // Applies the tolerance exactly as given.
        return x > 0.0 && Math.abs(evaluate(x)) <= tolerance;
    }
}
