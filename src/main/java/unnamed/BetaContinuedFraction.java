/*
 * Finds the x at which the beta distribution's cumulative probability reaches p. evaluate gives
 * the signed gap I_x(a, b) - p, and solve bisects it on [0, 1], storing the answer in the
 * inherited root field. regularizedBeta computes the prefactor from logGamma and takes the rest
 * from fraction, choosing the side of the symmetry that converges fastest. With a = b = 1, I_x
 * equals x, so p = 0.3 gives a root of 0.3.
 */
package unnamed;

/**
 * Solves I_x(a, b) = p for x, where I_x is the regularized incomplete beta function (the beta
 * distribution's cumulative probability), evaluated by its continued fraction.
 */
public class BetaContinuedFraction extends RootSolver {
    public final double a;
    public final double b;
    public final double p;

    public BetaContinuedFraction(double a, double b, double p) {
        this.a = a;
        this.b = b;
        this.p = p;
    }

    /** I_x(a, b) - p, with x held inside [0, 1]. */
    @Override
    public double evaluate(double x) {
        return regularizedBeta(Math.min(1.0, Math.max(0.0, x)), a, b) - p;
    }

    /** I_x rises from 0 to 1 over [0, 1], so the root is found there by bisection whatever the start. */
    @Override
    public boolean solve(double guess, double tolerance, int maxIterations) {
        double lo = 0.0;
        double hi = 1.0;
        // The bracket halves every step, and the guess argument is never used. With tolerance
        // 1e-10 the width first drops below it after 34 steps, since 2^-34 is about 5.8e-11.
        for (int i = 0; i < maxIterations; i++) {
            double mid = (lo + hi) / 2;
            if (evaluate(mid) < 0) {
                lo = mid;
            } else {
                hi = mid;
            }
            if (hi - lo < tolerance) {
                root = (lo + hi) / 2;
                return true;
            }
        }
        // When iterations run out, root still holds the current midpoint, but the result is false.
        root = (lo + hi) / 2;
        return false;
    }

    public static double regularizedBeta(double x, double a, double b) {
        if (x <= 0.0) {
            return 0.0;
        }
        if (x >= 1.0) {
            return 1.0;
        }
        // x^a (1-x)^b / B(a, b) is built in log space, so large a or b do not overflow the gamma
        // values.
        double front = Math.exp(logGamma(a + b) - logGamma(a) - logGamma(b) + a * Math.log(x) + b * Math.log(1.0 - x));
        // The fraction converges quickly only below the mean; above it the symmetry I_x(a,b) = 1 - I_(1-x)(b,a) is used.
        if (x < (a + 1.0) / (a + b + 2.0)) {
            return front * fraction(x, a, b) / a;
        }
        return 1.0 - front * fraction(1.0 - x, b, a) / b;
    }

    /** Lentz's evaluation of the incomplete beta continued fraction. */
    private static double fraction(double x, double a, double b) {
        // tiny replaces any denominator that lands at zero, so no step divides by zero.
        final double tiny = 1e-300;
        double c = 1.0;
        double d = 1.0 - (a + b) * x / (a + 1.0);
        d = 1.0 / (Math.abs(d) < tiny ? tiny : d);
        double h = d;
        // Each pass applies one even and one odd term of the fraction. It stops when the odd-step
        // factor is within 1e-15 of 1, or after 300 passes.
        for (int m = 1; m <= 300; m++) {
            int m2 = 2 * m;
            double aa = m * (b - m) * x / ((a + m2 - 1.0) * (a + m2));
            d = 1.0 + aa * d;
            d = 1.0 / (Math.abs(d) < tiny ? tiny : d);
            c = 1.0 + aa / c;
            c = Math.abs(c) < tiny ? tiny : c;
            h *= d * c;
            aa = -(a + m) * (a + b + m) * x / ((a + m2) * (a + m2 + 1.0));
            d = 1.0 + aa * d;
            d = 1.0 / (Math.abs(d) < tiny ? tiny : d);
            c = 1.0 + aa / c;
            c = Math.abs(c) < tiny ? tiny : c;
            double del = d * c;
            h *= del;
            if (Math.abs(del - 1.0) < 1e-15) {
                break;
            }
        }
        return h;
    }

    /** ln Γ(x) for x > 0 (Lanczos approximation). */
    public static double logGamma(double x) {
        final double[] g = {676.5203681218851, -1259.1392167224028, 771.32342877765313, -176.61502916214059,
                12.507343278686905, -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7};
        if (x < 0.5) {
            // Below 0.5 the reflection formula Γ(x)Γ(1-x) = π / sin(πx) maps the argument to 1 -
            // x, which is at least 0.5.
            return Math.log(Math.PI / Math.abs(Math.sin(Math.PI * x))) - logGamma(1.0 - x);
        }
        x -= 1.0;
        double sum = 0.99999999999980993;
        for (int i = 0; i < g.length; i++) {
            sum += g[i] / (x + i + 1);
        }
        // t is x + 7.5 here, because the table has eight entries.
        double t = x + g.length - 0.5;
        return 0.5 * Math.log(2 * Math.PI) + (x + 0.5) * Math.log(t) - t + Math.log(sum);
    }
}
