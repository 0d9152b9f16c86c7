/*
 * Evaluates the t density and integrates it by adaptive Simpson's rule; integrate makes the first
 * estimate over [a, b] and simpson refines it recursively, passing endpoint and midpoint values
 * down so each level evaluates the density only twice.
 */
package unnamed;

/** The density of Student's t distribution with df degrees of freedom, integrated numerically. */
public class StudentTIntegrand {
    public final double df;
    private final double norm;

    public StudentTIntegrand(double df) {
        this.df = df;
        // The gamma ratio is formed from log-gammas so large df do not overflow; with df 1 it
        // equals 1/π, giving density 1/(π(1+t²)).
        this.norm = Math.exp(BetaContinuedFraction.logGamma((df + 1) / 2) - BetaContinuedFraction.logGamma(df / 2)) / Math.sqrt(df * Math.PI);
    }

    public double density(double t) {
        return norm * Math.pow(1.0 + t * t / df, -(df + 1) / 2);
    }

    /**
     * Integral of the density from a to b by adaptive Simpson's rule to the given tolerance; the
     * subdivision stops 20 levels deep, or where double precision cannot do better.
     */
    public double integrate(double a, double b, double tolerance) {
        double fa = density(a);
        double fb = density(b);
        double m = (a + b) / 2;
        double fm = density(m);
        return simpson(a, b, fa, fm, fb, (b - a) / 6 * (fa + 4 * fm + fb), tolerance, 20);
    }

    private double simpson(double a, double b, double fa, double fm, double fb, double whole, double tol, int depth) {
        double m = (a + b) / 2;
        double lm = (a + m) / 2;
        double rm = (m + b) / 2;
        double flm = density(lm);
        double frm = density(rm);
        double left = (m - a) / 6 * (fa + 4 * flm + fm);
        double right = (b - m) / 6 * (fm + 4 * frm + fb);
        // Accepting at 15 times the tolerance and adding a fifteenth of the difference is the
        // Richardson step of adaptive Simpson; halving tol at each level keeps the summed error
        // within the starting tolerance.
        if (depth <= 0 || Math.abs(left + right - whole) <= Math.max(15 * tol, 1e-15 * Math.abs(whole))) {
            return left + right + (left + right - whole) / 15;
        }
        return simpson(a, m, fa, flm, fm, left, tol / 2, depth - 1) + simpson(m, b, fm, frm, fb, right, tol / 2, depth - 1);
    }
}
