/*
 * Adds up (a - b)^2 / b over pairs of observed and expected values, then returns the chi-square
 * right-tail probability Q(degrees / 2, chiSquare / 2). combine returns null to go on, or DIV0
 * when an expected value is zero. getMismatch also answers DIV0.
 */
package unnamed;

/**
 * CHITEST: the chi-square statistic of observed values a against expected values b, turned into
 * the probability of a larger statistic with the given degrees of freedom.
 */
public class DegreesOfFreedomAggregator implements PairAccumulator {
    public final int degrees;
    public double chiSquare;

    public DegreesOfFreedomAggregator(int degrees) {
        this.degrees = degrees;
    }

    @Override
    public Value combine(double a, double b) {
        if (b == 0) {
            return EvalError.DIV0;
        }
        // Example: a = 12 and b = 10 add 4 / 10 = 0.4 to the statistic.
        chiSquare += (a - b) * (a - b) / b;
        return null;
    }

    @Override
    public Value getResult() {
        // With 2 degrees and chiSquare 2 this is Q(1, 1) = e^-1, about 0.368.
        return new IntNode(upperGamma(degrees / 2.0, chiSquare / 2.0));
    }

    @Override
    public Value getMismatch() {
        return EvalError.DIV0;
    }

    /** The regularized upper incomplete gamma function Q(s, x), by series below s + 1, else by continued fraction. */
    public static double upperGamma(double s, double x) {
        if (x <= 0) {
            // At x = 0 or below the whole tail remains, so the probability is 1.
            return 1.0;
        }
        // This is the log of x^s e^-x / Gamma(s), the front factor both branches share, kept in
        // logs so that large x or s do not overflow.
        double logFront = s * Math.log(x) - x - BetaContinuedFraction.logGamma(s);
        if (x < s + 1) {
            double term = 1.0 / s;
            double sum = term;
            // Terms x^k / (s(s+1)...(s+k)) are added until one falls below 1e-16 of the sum or 500
            // terms have passed. The series gives the lower part, hence 1 minus it.
            for (int k = 1; k < 500 && Math.abs(term) > Math.abs(sum) * 1e-16; k++) {
                term *= x / (s + k);
                sum += term;
            }
            return 1.0 - Math.exp(logFront) * sum;
        }
        // Modified Lentz evaluation of the continued fraction; tiny replaces any near-zero value
        // so that no step divides by zero.
        final double tiny = 1e-300;
        double b = x + 1 - s;
        double c = 1 / tiny;
        double d = 1 / b;
        double h = d;
        for (int i = 1; i < 500; i++) {
            double an = -i * (i - s);
            b += 2;
            d = an * d + b;
            d = 1 / (Math.abs(d) < tiny ? tiny : d);
            c = b + an / c;
            c = Math.abs(c) < tiny ? tiny : c;
            double del = d * c;
            h *= del;
            // The loop stops once a step no longer changes h, and otherwise after 499 steps.
            if (Math.abs(del - 1) < 1e-16) {
                break;
            }
        }
        return Math.exp(logFront) * h;
    }
}
