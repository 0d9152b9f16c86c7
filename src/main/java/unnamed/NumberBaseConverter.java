package unnamed;

/**
 * Base conversion for BIN2DEC, OCT2DEC and HEX2DEC (ten digits at most; a tenth digit with the top
 * bit set makes the number negative, in two's complement), and the error and Bessel functions of
 * ERFC and BESSELI/J/K/Y.
 */
public final class NumberBaseConverter {

    private NumberBaseConverter() {
    }

    public static String normalizeBinary(String text) {
        return normalize(text, 2);
    }

    public static String normalizeOctal(String text) {
        return normalize(text, 8);
    }

    public static String normalizeHex(String text) {
        return normalize(text, 16);
    }

    /** The digits in upper case, or null when there are more than ten or one is not a digit of base. */
    private static String normalize(String text, int base) {
        // Trimming first lets surrounding spaces pass, and upper-casing makes the returned digits
        // uniform: " 1a " in base 16 gives "1A", while "12" in base 2 gives null because 2 is not
        // a binary digit.
        String t = text.trim().toUpperCase();
        if (t.isEmpty() || t.length() > 10) {
            return null;
        }
        for (int i = 0; i < t.length(); i++) {
            if (Character.digit(t.charAt(i), base) < 0) {
                return null;
            }
        }
        return t;
    }

    /** The number the ten-digit two's complement digits stand for, written in base to. */
    public static String convertBase(String digits, int from, int to) {
        long value = Long.parseLong(digits, from);
        // A full ten-digit number whose first digit lies in the upper half of the base stands for
        // a negative one, so base^10 is subtracted. Hex FFFFFFFFFF is 16^10 - 1, and subtracting
        // 16^10 gives -1; binary 1111111111 gives 1023 - 1024 = -1.
        if (digits.length() == 10 && Character.digit(digits.charAt(0), from) >= from / 2) {
            value -= (long) Math.pow(from, 10);
        }
        return Long.toString(value, to).toUpperCase();
    }

    /** The error function, through the regularized upper incomplete gamma function. */
    public static double erf(double x) {
        // One minus the regularized upper gamma at a = 0.5 and x² gives erf(|x|). Squaring loses
        // the sign, so the next line restores it from x, since erf is odd.
        double e = 1.0 - DegreesOfFreedomAggregator.upperGamma(0.5, x * x);
        return x < 0 ? -e : e;
    }

    /** Modified Bessel function of the first kind, by its power series. */
    public static double besselI(double x, int n) {
        return series(x, n, 1.0);
    }

    /** Bessel function of the first kind, by its power series. */
    public static double besselJ(double x, int n) {
        return series(x, n, -1.0);
    }

    private static double series(double x, int n, double sign) {
        double half = x / 2.0;
        // The series starts at (x/2)^n / n!, and each later term is the previous one times
        // sign·(x/2)² / (k(k+n)). So sign -1 makes the terms alternate for J, and +1 keeps them
        // positive for I.
        double term = Math.pow(half, n) / factorial(n);
        double sum = term;
        // Stops after 500 terms, or once a term is below 1e-17 times the running sum.
        for (int k = 1; k < 500 && Math.abs(term) > 1e-17 * Math.abs(sum); k++) {
            term *= sign * half * half / (k * (double) (k + n));
            sum += term;
        }
        return sum;
    }

    private static double factorial(int n) {
        double f = 1.0;
        for (int i = 2; i <= n; i++) {
            f *= i;
        }
        return f;
    }

    /** Bessel function of the second kind (x > 0): rational approximations for orders 0 and 1, then upward recurrence. */
    public static double besselY(double x, int n) {
        double y0 = y0(x);
        if (n == 0) {
            return y0;
        }
        double y1 = y1(x);
        // Y(k+1) = 2k/x·Y(k) - Y(k-1). The loop runs n-1 times and leaves order n in y1, so n = 2
        // takes one step: 2/x·Y1 - Y0.
        for (int k = 1; k < n; k++) {
            double next = 2.0 * k / x * y1 - y0;
            y0 = y1;
            y1 = next;
        }
        return y1;
    }

    /** Modified Bessel function of the second kind (x > 0): approximations for orders 0 and 1, then upward recurrence. */
    public static double besselK(double x, int n) {
        double k0 = k0(x);
        if (n == 0) {
            return k0;
        }
        double k1 = k1(x);
        for (int k = 1; k < n; k++) {
            // K uses the same recurrence with a plus sign: K(k+1) = 2k/x·K(k) + K(k-1).
            double next = 2.0 * k / x * k1 + k0;
            k0 = k1;
            k1 = next;
        }
        return k1;
    }

    private static double y0(double x) {
        // Below 8, a ratio of polynomials in x² is combined with a J(x,0)·log x term. From 8 on,
        // the result uses z = 8/x with a sine and cosine of a shifted x.
        if (x < 8.0) {
            double y = x * x;
            double a = -2957821389.0 + y * (7062834065.0 + y * (-512359803.6 + y * (10879881.29 + y * (-86327.92757 + y * 228.4622733))));
            double b = 40076544269.0 + y * (745249964.8 + y * (7189466.438 + y * (47447.26470 + y * (226.1030244 + y))));
            return a / b + 0.636619772 * besselJ(x, 0) * Math.log(x);
        }
        double z = 8.0 / x;
        double y = z * z;
        double xx = x - 0.785398164;
        double a = 1.0 + y * (-0.1098628627e-2 + y * (0.2734510407e-4 + y * (-0.2073370639e-5 + y * 0.2093887211e-6)));
        double b = -0.1562499995e-1 + y * (0.1430488765e-3 + y * (-0.6911147651e-5 + y * (0.7621095161e-6 - y * 0.934945152e-7)));
        return Math.sqrt(0.636619772 / x) * (Math.sin(xx) * a + z * Math.cos(xx) * b);
    }

    private static double y1(double x) {
        if (x < 8.0) {
            double y = x * x;
            double a = x * (-0.4900604943e13 + y * (0.1275274390e13 + y * (-0.5153438139e11 + y * (0.7349264551e9
                    + y * (-0.4237922726e7 + y * 0.8511937935e4)))));
            double b = 0.2499580570e14 + y * (0.4244419664e12 + y * (0.3733650367e10 + y * (0.2245904002e8
                    + y * (0.1020426050e6 + y * (0.3549632885e3 + y)))));
            return a / b + 0.636619772 * (besselJ(x, 1) * Math.log(x) - 1.0 / x);
        }
        double z = 8.0 / x;
        double y = z * z;
        double xx = x - 2.356194491;
        double a = 1.0 + y * (0.183105e-2 + y * (-0.3516396496e-4 + y * (0.2457520174e-5 + y * (-0.240337019e-6))));
        double b = 0.04687499995 + y * (-0.2002690873e-3 + y * (0.8449199096e-5 + y * (-0.88228987e-6 + y * 0.105787412e-6)));
        return Math.sqrt(0.636619772 / x) * (Math.sin(xx) * a + z * Math.cos(xx) * b);
    }

    private static double k0(double x) {
        // Up to 2, this is a polynomial in x²/4 plus -log(x/2)·I(x,0); above 2, it is
        // exp(-x)/sqrt(x) times a polynomial in 2/x.
        if (x <= 2.0) {
            double y = x * x / 4.0;
            return -Math.log(x / 2.0) * besselI(x, 0) + (-0.57721566 + y * (0.42278420 + y * (0.23069756
                    + y * (0.3488590e-1 + y * (0.262698e-2 + y * (0.10750e-3 + y * 0.74e-5))))));
        }
        double y = 2.0 / x;
        return Math.exp(-x) / Math.sqrt(x) * (1.25331414 + y * (-0.7832358e-1 + y * (0.2189568e-1
                + y * (-0.1062446e-1 + y * (0.587872e-2 + y * (-0.251540e-2 + y * 0.53208e-3))))));
    }

    private static double k1(double x) {
        if (x <= 2.0) {
            double y = x * x / 4.0;
            return Math.log(x / 2.0) * besselI(x, 1) + (1.0 / x) * (1.0 + y * (0.15443144 + y * (-0.67278579
                    + y * (-0.18156897 + y * (-0.1919402e-1 + y * (-0.110404e-2 + y * (-0.4686e-4)))))));
        }
        double y = 2.0 / x;
        return Math.exp(-x) / Math.sqrt(x) * (1.25331414 + y * (0.23498619 + y * (-0.3655620e-1
                + y * (0.1504268e-1 + y * (-0.780353e-2 + y * (0.325614e-2 + y * (-0.68245e-3)))))));
    }
}
