/*
 * solve takes repeated Newton steps, using the numeric slope from derivative. It stops when a step
 * is shorter than tolerance, when the slope vanishes, or when the iteration limit runs out. values
 * and times must be set, with equal lengths, before evaluate runs.
 */
package unnamed;

/**
 * Newton's method on a function of one variable; the base function is the present value of cash
 * flows (values[i] at times[i] years) at a rate, so its root is the internal rate of return.
 * Subclasses solve other equations by overriding evaluate.
 */
public class RootSolver {
    public double[] values;
    public double[] times;
    /** The last point reached by solve. */
    public double root;

    /** Sum of values[i] * (1 + rate)^-times[i]. */
    public double evaluate(double rate) {
        double sum = 0.0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i] * Math.pow(1.0 + rate, -times[i]);
        }
        return sum;
    }

    /** Central difference of evaluate around x. */
    public double derivative(double x) {
        // The step scales with |x| but never falls below 1e-7. Example: x = 0.05 gives h = 1e-7,
        // and x = 200 gives h = 2e-5.
        double h = 1e-7 * Math.max(1.0, Math.abs(x));
        return (evaluate(x + h) - evaluate(x - h)) / (2.0 * h);
    }

    /** Iterates from guess; true when a step shorter than tolerance was reached. root holds the last point. */
    public boolean solve(double guess, double tolerance, int maxIterations) {
        double x = guess;
        for (int i = 0; i < maxIterations; i++) {
            double d = derivative(x);
            // A zero or NaN slope would make the step undefined, so the search stops at the
            // current point and reports failure.
            if (d == 0.0 || Double.isNaN(d)) {
                root = x;
                return false;
            }
            double next = x - evaluate(x) / d;
            if (Math.abs(next - x) < tolerance) {
                root = next;
                return true;
            }
            x = next;
        }
        root = x;
        return false;
    }

    /**
     * Runs the same search with the tolerance and iteration-limit arguments in swapped order.
     */
    public boolean solve(double guess, int maxIterations, double tolerance) {
        return solve(guess, tolerance, maxIterations);
    }
}
