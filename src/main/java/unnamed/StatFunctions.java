/*
 * Static helpers with no fields; each result depends only on its arguments. The distribution
 * functions return a Value: an IntNode holding the number, or EvalError.NUM for arguments out of
 * range. The finance, text and normal helpers return plain numbers or strings. Tail probabilities
 * come from DegreesOfFreedomAggregator.upperGamma, used as the regularized upper gamma Q(s, x),
 * and from BetaContinuedFraction.regularizedBeta. Inverses solve these numerically: by bisection
 * for gamma and by the BetaContinuedFraction solver for beta. Loan functions share payment and
 * futureValue, where money paid out is negative.
 */
package unnamed;

import java.time.LocalDate;

/**
 * Worksheet statistics, finance and byte-text helpers of FormulaFunctions: the chi-square, F, t,
 * gamma and hypergeometric distributions and their inverses (out-of-range arguments give #NUM!),
 * loan payments and principal, and the double-byte (LENB/MIDB) character widths.
 */
public final class StatFunctions {

    private StatFunctions() {
    }

    /** Right-tail probability of the chi-square distribution (CHIDIST). */
    public static Value chiDistribution(double x, long degrees) {
        // CHIDIST is Q(k/2, x/2). Example: x 2 with 2 degrees gives Q(1, 1) = e^-1, about 0.3679.
        // Degrees above 10^10 give #NUM!.
        if (x < 0.0 || degrees < 1 || degrees > 10_000_000_000L) {
            return EvalError.NUM;
        }
        return new IntNode(DegreesOfFreedomAggregator.upperGamma(degrees / 2.0, x / 2.0));
    }

    /** x with a right-tail chi-square probability of p (CHIINV). */
    public static Value chiInverse(double p, long degrees) {
        if (p < 0.0 || p > 1.0 || degrees < 1 || degrees > 10_000_000_000L) {
            return EvalError.NUM;
        }
        // p of 1 means x is 0; p of 0 would need an infinite x, so it gives #NUM!.
        if (p == 1.0) {
            return new IntNode(0.0);
        }
        if (p == 0.0) {
            return EvalError.NUM;
        }
        // Solves P(k/2, y) = 1 - p and doubles y. Example: p 0.3679 with 2 degrees gives P(1, y) =
        // 0.6321, so y is 1 and x is 2.
        return new IntNode(2.0 * lowerGammaInverse(degrees / 2.0, 1.0 - p));
    }

    /**
     * The F distribution with d1 and d2 degrees of freedom: with cumulative, the right-tail
     * probability (FDIST), else the density at x.
     */
    public static Value fDistribution(double x, long d1, long d2, boolean cumulative) {
        if (x < 0.0 || d1 < 1 || d2 < 1 || d1 >= 10_000_000_000L || d2 >= 10_000_000_000L) {
            return EvalError.NUM;
        }
        if (cumulative) {
            // x of 0 gives y 1 and a right tail of 1.
            return new IntNode(BetaContinuedFraction.regularizedBeta(d2 / (d2 + d1 * x), d2 / 2.0, d1 / 2.0));
        }
        if (x == 0.0) {
            // The limit of the density at 0 is infinite for d1 of 1, 1 for d1 of 2 and 0 above
            // that; it is handled apart so log(0) never enters the formula below.
            return new IntNode(d1 < 2 ? Double.POSITIVE_INFINITY : d1 == 2 ? 1.0 : 0.0);
        }
        double a = d1 / 2.0;
        double b = d2 / 2.0;
        // Computed in logs so that large degrees do not overflow the powers or the beta function.
        double logDensity = a * Math.log(d1) + b * Math.log(d2) + (a - 1.0) * Math.log(x) - (a + b) * Math.log(d2 + d1 * x)
                - logBeta(a, b);
        return new IntNode(Math.exp(logDensity));
    }

    /** x with a right-tail F probability of p (FINV). */
    public static Value fInverse(double p, long d1, long d2) {
        // p of 0 would need an infinite x.
        if (p <= 0.0 || p > 1.0 || d1 < 1 || d2 < 1 || d1 >= 10_000_000_000L || d2 >= 10_000_000_000L) {
            return EvalError.NUM;
        }
        if (p == 1.0) {
            return new IntNode(0.0);
        }
        // The right tail is I_y(d2/2, d1/2) with y = d2 / (d2 + d1 x).
        double y = betaInverse(d2 / 2.0, d1 / 2.0, p);
        // Inverts y = d2 / (d2 + d1 x); with d1 equal to d2 and y 0.5, x is 1.
        return new IntNode(d2 * (1.0 - y) / (d1 * y));
    }

    /** Student's t distribution: the one-tail (right) or two-tail probability beyond x. */
    public static Value tDistribution(double x, double degrees, int tails) {
        // A negative x is allowed only for one tail.
        if (degrees < 1.0 || (tails != 1 && tails != 2) || (x < 0.0 && tails == 2)) {
            return EvalError.NUM;
        }
        // The two-tail probability beyond |x| is I_{v/(v+x^2)}(v/2, 1/2); x of 0 gives 1, and
        // degrees may be fractional.
        double twoTail = BetaContinuedFraction.regularizedBeta(degrees / (degrees + x * x), degrees / 2.0, 0.5);
        if (tails == 2) {
            return new IntNode(twoTail);
        }
        // The one-tail value is half the two-tail one. For a negative x, the right tail is 1 minus
        // that half, so x of 0 gives 0.5 either way.
        return new IntNode(x < 0.0 ? 1.0 - twoTail / 2.0 : twoTail / 2.0);
    }

    /** t with a two-tail probability of p (TINV). */
    public static Value tInverse(double p, long degrees) {
        if (p <= 0.0 || p > 1.0 || degrees < 1) {
            return EvalError.NUM;
        }
        if (p == 1.0) {
            return new IntNode(0.0);
        }
        // Solves I_y(v/2, 1/2) = p and inverts y = v / (v + t^2). Unlike the other functions,
        // degrees has no upper limit here.
        double y = betaInverse(degrees / 2.0, 0.5, p);
        return new IntNode(Math.sqrt(degrees * (1.0 - y) / y));
    }

    /** x with a lower gamma probability of p for shape alpha and scale beta (GAMMAINV). */
    public static Value gammaInverse(double p, double alpha, double beta) {
        // p of 1 would need an infinite x; p of 0 gives 0.
        if (p < 0.0 || p >= 1.0 || alpha <= 0.0 || beta <= 0.0) {
            return EvalError.NUM;
        }
        if (p == 0.0) {
            return new IntNode(0.0);
        }
        // beta only scales the quantile for scale 1.
        return new IntNode(beta * lowerGammaInverse(alpha, p));
    }

    /**
     * Probability of exactly sampleSuccesses successes in a sample of sampleSize drawn from a
     * population of populationSize holding populationSuccesses (HYPGEOMDIST); values truncate.
     */
    public static Value hypergeometric(double sampleSuccesses, double sampleSize, double populationSuccesses, double populationSize) {
        // The casts truncate toward zero, so 2.9 counts as 2 and -0.5 as 0.
        long x = (long) sampleSuccesses;
        long n = (long) sampleSize;
        long m = (long) populationSuccesses;
        long total = (long) populationSize;
        if (x < 0 || x > n || x > m || n > total || m > total || n - x > total - m) {
            return EvalError.NUM;
        }
        // Computes C(m, x) C(N - m, n - x) / C(N, n) in logs. Example: x 1, n 2, m 2, N 4 gives 2
        // × 2 / 6, about 0.6667.
        double log = logChoose(m, x) + logChoose(total - m, n - x) - logChoose(total, n);
        return new IntNode(Math.exp(log));
    }

    /** Smallest number of successes whose cumulative binomial probability reaches alpha (CRITBINOM). */
    public static Value criticalBinomial(int trials, double probability, double alpha) {
        if (trials < 0 || probability < 0.0 || probability > 1.0 || alpha < 0.0 || alpha > 1.0) {
            return EvalError.NUM;
        }
        double cumulative = 0.0;
        // Only k below trials is summed; if alpha is not reached, trials is returned, because the
        // full sum would be 1. Example: 2 trials, probability 0.5, alpha 0.5: k 0 sums 0.25 and k
        // 1 reaches 0.75, so the result is 1.
        for (int k = 0; k < trials; k++) {
            cumulative += binomialMass(k, trials, probability);
            if (cumulative >= alpha) {
                return new IntNode(k);
            }
        }
        // Zero trials skips the loop and returns 0.
        return new IntNode(trials);
    }

    /** n! / (n - k)! on the truncated values: k! when n equals k. */
    public static double permutations(double n, double k) {
        double top = Math.floor(n);
        double count = Math.floor(k);
        double result = 1.0;
        // A k of 0 or less returns 1. Example: n 5, k 2 gives 5 × 4 = 20; a k above n reaches a
        // zero factor, so n 2, k 3 gives 0.
        for (int i = 0; i < count; i++) {
            result *= top - i;
        }
        return result;
    }

    /** Payment per period of a loan (PMT); type 1 pays at the start of each period. */
    public static double payment(double rate, double periods, double presentValue, double futureValue, int type) {
        if (rate == 0.0) {
            // A zero rate splits the total evenly: a present value of 1200 over 12 periods pays
            // -100.
            return -(futureValue + presentValue) / periods;
        }
        double growth = Math.pow(1.0 + rate, periods);
        // For an infinite growth the general formula becomes infinity over infinity, so its limit
        // is used instead.
        if (Double.isInfinite(growth)) {
            return -presentValue * rate / (rate * type + 1.0);
        }
        // Example: rate 0.1, one period, present value 100, type 0: growth is 1.1 and the payment
        // is -110.
        return (-futureValue - presentValue * growth) / ((growth - 1.0) / rate * (rate * type + 1.0));
    }

    /** Principal repaid from period start to end, both included (CUMPRINC). */
    public static double cumulativePrincipal(double rate, double periods, double presentValue, int start, int end, int type) {
        // The payment assumes no future value; the principal comes out negative, like the payment.
        double payment = payment(rate, periods, presentValue, 0.0, type);
        double principal = 0.0;
        if (start == 1) {
            // Period 1 is handled apart. Paid at the end of the period, it carries interest of pv
            // × rate, which is taken off; paid at the start, it is all principal. Example: rate
            // 0.1, one period, present value 100, type 0: -110 + 10 = -100.
            principal = type <= 0 ? payment + presentValue * rate : payment;
            start++;
        }
        // A start above end adds nothing in this loop.
        for (int period = start; period <= end; period++) {
            if (type > 0) {
                // Each period's principal is the payment plus interest on the balance, with
                // futureValue giving the negated balance. For type 0 that balance is after period
                // - 1 periods. For type 1 it is the balance after period - 2 periods, less one
                // payment.
                principal += payment - (futureValue(rate, period - 2, payment, presentValue, 1) - payment) * rate;
            } else {
                principal += payment - futureValue(rate, period - 1, payment, presentValue, 0) * rate;
            }
        }
        return principal;
    }

    /** Calendar days from start to end. */
    public static double daysBetween(CalendarDate start, CalendarDate end) {
        // Counts through LocalDate epoch days, so month lengths and leap years are taken into
        // account. An end before start gives a negative count, and an invalid date makes
        // LocalDate.of throw DateTimeException.
        return LocalDate.of(end.getYear(), end.getMonth(), end.getDay()).toEpochDay()
                - LocalDate.of(start.getYear(), start.getMonth(), start.getDay()).toEpochDay();
    }

    /** 2 for a double-byte (East Asian wide) character, else 1. */
    public static int charByteWidth(char c) {
        // 'A' gives 1; a character in one of the wide ranges gives 2.
        return isWideChar(c) ? 2 : 1;
    }

    /** An East Asian wide or full-width character (set upright in vertical text, two bytes in LENB). */
    public static boolean isWideChar(char c) {
        // Anything below 0x1100 returns false before the ranges are checked.
        return c >= 0x1100 && (c <= 0x115F || (c >= 0x2E80 && c <= 0xA4CF) || (c >= 0xAC00 && c <= 0xD7A3)
                || (c >= 0xF900 && c <= 0xFAFF) || (c >= 0xFE30 && c <= 0xFE4F) || (c >= 0xFF00 && c <= 0xFF60)
                || (c >= 0xFFE0 && c <= 0xFFE6));
    }

    /** A Latin-1 or half-width form character. */
    public static boolean isNarrowChar(char c) {
        // The two tests are separate, so a character can be neither narrow nor wide.
        return c <= 0x00FF || (c >= 0xFF61 && c <= 0xFFDC) || (c >= 0xFFE8 && c <= 0xFFEE);
    }

    /** The gamma function for x &gt; 0. */
    public static double gamma(double x) {
        // Math.exp overflows to infinity once the log passes about 709.78, which happens just
        // above x = 171.6.
        return Math.exp(BetaContinuedFraction.logGamma(x));
    }

    /** The regularized lower incomplete gamma function P(s, x). */
    public static double lowerGammaRatio(double s, double x) {
        return 1.0 - DegreesOfFreedomAggregator.upperGamma(s, x);
    }

    /** The normal distribution: its cumulative probability at x, or its density. */
    public static double normalDistribution(double x, double mean, double deviation, boolean cumulative) {
        double z = (x - mean) / deviation;
        if (cumulative) {
            return standardNormalCdf(z);
        }
        // At x equal to mean with deviation 1, the density is 1 / sqrt(2 pi), about 0.3989.
        return Math.exp(-z * z / 2.0) / (deviation * Math.sqrt(2.0 * Math.PI));
    }

    /** Phi(z), through the upper incomplete gamma Q(1/2, z^2/2) to keep the tails exact. */
    public static double standardNormalCdf(double z) {
        double tail = 0.5 * DegreesOfFreedomAggregator.upperGamma(0.5, z * z / 2.0);
        // Q(1/2, z^2/2) is twice the tail beyond |z|, so z of 0 gives 0.5.
        return z < 0.0 ? tail : 1.0 - tail;
    }

    /** z with Phi(z) = p, 0 &lt; p &lt; 1: Acklam's approximation with one Halley step. */
    public static double standardNormalInverse(double p) {
        final double[] a = {-3.969683028665376e+01, 2.209460984245205e+02, -2.759285104469687e+02, 1.383577518672690e+02,
                -3.066479806614716e+01, 2.506628277459239e+00};
        final double[] b = {-5.447609879822406e+01, 1.615858368580409e+02, -1.556989798598866e+02, 6.680131188771972e+01,
                -1.328068155288572e+01};
        final double[] c = {-7.784894002430293e-03, -3.223964580411365e-01, -2.400758277161838e+00, -2.549732539343734e+00,
                4.374664141464968e+00, 2.938163982698783e+00};
        final double[] d = {7.784695709041462e-03, 3.224671290700398e-01, 2.445134137142996e+00, 3.754408661907416e+00};
        double z;
        // Three regions. Below 0.02425, a lower-tail formula in q = sqrt(-2 ln p). In the middle,
        // a rational function of p - 0.5. Above 1 - 0.02425, the lower-tail formula taken at 1 - p
        // with its sign flipped.
        if (p < 0.02425) {
            double q = Math.sqrt(-2.0 * Math.log(p));
            z = (((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5]) / ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1.0);
        } else if (p <= 1.0 - 0.02425) {
            double q = p - 0.5;
            double r = q * q;
            z = (((((a[0] * r + a[1]) * r + a[2]) * r + a[3]) * r + a[4]) * r + a[5]) * q
                    / (((((b[0] * r + b[1]) * r + b[2]) * r + b[3]) * r + b[4]) * r + 1.0);
        } else {
            double q = Math.sqrt(-2.0 * Math.log(1.0 - p));
            z = -(((((c[0] * q + c[1]) * q + c[2]) * q + c[3]) * q + c[4]) * q + c[5]) / ((((d[0] * q + d[1]) * q + d[2]) * q + d[3]) * q + 1.0);
        }
        // One refinement step: e is the error in probability, u is e divided by the normal density
        // at z, and the return applies the Halley correction.
        double e = standardNormalCdf(z) - p;
        double u = e * Math.sqrt(2.0 * Math.PI) * Math.exp(z * z / 2.0);
        return z - u / (1.0 + z * u / 2.0);
    }

    /** x with a normal cumulative probability of p. */
    public static double normalInverse(double p, double mean, double deviation) {
        return mean + deviation * standardNormalInverse(p);
    }

    /**
     * The characters of text covering byteCount bytes from the 1-based byte startByte (MIDB); a
     * double-byte character cut by either end counts as a space.
     */
    public static String midBytes(String text, int startByte, int byteCount) {
        // Byte positions are 0-based from here on; a character covers the bytes from position up
        // to, but not including, next.
        int from = startByte - 1;
        int to = from + byteCount;
        StringBuilder builder = new StringBuilder();
        int position = 0;
        // The loop stops as soon as position reaches to, so later characters are never read.
        for (int i = 0; i < text.length() && position < to; i++) {
            char c = text.charAt(i);
            int width = charByteWidth(c);
            int next = position + width;
            // Characters ending at or before from are skipped, and a wide character cut by either
            // edge becomes a space. Example: A, a wide character, then B, with startByte 3 and
            // byteCount 2, give a space followed by B.
            if (next > from) {
                builder.append(position >= from && next <= to ? c : ' ');
            }
            position = next;
        }
        return builder.toString();
    }

    /** Future value after some periods (FV): the negated balance. */
    private static double futureValue(double rate, double periods, double payment, double presentValue, int type) {
        if (rate == 0.0) {
            // A zero rate gives the plain sum of the present value and the payments, negated.
            return -(presentValue + payment * periods);
        }
        double growth = Math.pow(1.0 + rate, periods);
        if (type > 0) {
            // With type 1 each payment earns one more period, hence the factor 1 + rate. Example:
            // rate 0.1, one period, present value -100 and no payment give 110.
            return -(presentValue * growth + payment * (1.0 + rate) * (growth - 1.0) / rate);
        }
        return -(presentValue * growth + payment * (growth - 1.0) / rate);
    }

    /** y with I_y(a, b) = p. */
    private static double betaInverse(double a, double b, double p) {
        BetaContinuedFraction solver = new BetaContinuedFraction(a, b, p);
        // Starts at 0.5 with tolerance 1e-15 and at most 200 steps; the root is read from the
        // solver afterwards.
        solver.solve(0.5, 1e-15, 200);
        return solver.root;
    }

    /** x with the regularized lower incomplete gamma P(s, x) = p, 0 < p < 1, by bisection. */
    private static double lowerGammaInverse(double s, double p) {
        double lo = 0.0;
        double hi = Math.max(1.0, s);
        // Doubling hi until P(s, hi) reaches p brackets the root between lo and hi.
        while (1.0 - DegreesOfFreedomAggregator.upperGamma(s, hi) < p) {
            lo = hi;
            hi *= 2.0;
        }
        // Bisection stops after 200 steps or when the bracket shrinks to 1e-15 of hi. Example: s
        // 1, p 0.632: P(1, 1) is 0.6321, so there is no doubling and the root lies between 0 and
        // 1.
        for (int i = 0; i < 200 && hi - lo > 1e-15 * hi; i++) {
            double mid = (lo + hi) / 2.0;
            if (1.0 - DegreesOfFreedomAggregator.upperGamma(s, mid) < p) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return (lo + hi) / 2.0;
    }

    private static double logBeta(double a, double b) {
        // Computed in logs so that large arguments do not overflow.
        return BetaContinuedFraction.logGamma(a) + BetaContinuedFraction.logGamma(b) - BetaContinuedFraction.logGamma(a + b);
    }

    private static double logChoose(long n, long k) {
        // Gives ln C(n, k); for n 4, k 2 this is ln(24 / (2 × 2)) = ln 6.
        return BetaContinuedFraction.logGamma(n + 1.0) - BetaContinuedFraction.logGamma(k + 1.0) - BetaContinuedFraction.logGamma(n - k + 1.0);
    }

    private static double binomialMass(int k, int trials, double probability) {
        // Probabilities of 0 and 1 are handled apart, since 0 × log(0) would give NaN.
        if (probability == 0.0) {
            return k == 0 ? 1.0 : 0.0;
        }
        if (probability == 1.0) {
            return k == trials ? 1.0 : 0.0;
        }
        return Math.exp(logChoose(trials, k) + k * Math.log(probability) + (trials - k) * Math.log(1.0 - probability));
    }
}
