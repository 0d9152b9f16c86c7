/*
 * Evaluates numeric spreadsheet functions in three steps. math resolves and converts each
 * argument, apply computes a double by function id, and number turns that double into a value or
 * an error. Helpers signal errors inside the double: NaN becomes #NUM! and positive infinity
 * becomes #DIV/0!, so finite first turns an overflow into NaN. typeCheck and evaluateSingle handle
 * the IS functions and one function without a name.
 */
package unnamed;

/**
 * Number functions of one and two arguments, by function id: 15 SIN, 16 COS, 17 TAN, 18 ATAN,
 * 20 SQRT, 21 EXP, 22 LN, 23 LOG10, 24 ABS, 25 INT, 26 SIGN, 27 ROUND, 39 MOD, 97 ATAN2, 98 ASIN,
 * 99 ACOS, 184 FACT, 212 ROUNDUP, 213 ROUNDDOWN, 229 SINH, 230 COSH, 231 TANH, 232 ASINH,
 * 233 ACOSH, 234 ATANH, 271 GAMMALN, 276 COMBIN, 279 EVEN, 283 FISHER, 284 FISHERINV,
 * 285 FLOOR, 288 CEILING, 298 ODD, 299 PERMUT, 337 POWER, 342 RADIANS, 343 DEGREES. Other ids
 * give #VALUE!.
 */
public final class MathFunctions {
    private MathFunctions() {
    }

    /**
     * Reads count number arguments (converted with requireType, as Value.toNumber takes it) and
     * applies function id; an argument error is returned as it is.
     */
    public static Value math(int id, Value[] args, EvalContext context, int requireType, int count) {
        double[] x = new double[count];
        for (int i = 0; i < count; i++) {
            // Arguments resolve in order, and the first error value (type 0) returns at once, so
            // later arguments are never evaluated. count must match what the function reads, e.g.
            // 2 for ROUND.
            Value value = args[i].resolve(context, false);
            if (value.getType() == 0) {
                return value;
            }
            IntNode number = value.toNumber(context, requireType);
            if (number == null) {
                return EvalError.VALUE;
            }
            x[i] = number.value;
        }
        return number(apply(id, x));
    }

    /** NaN stands for #NUM!, an infinite result for #DIV/0!. */
    private static Value number(double result) {
        if (Double.isNaN(result)) {
            return EvalError.NUM;
        }
        if (Double.isInfinite(result)) {
            return EvalError.DIV0;
        }
        return new IntNode(result);
    }

    private static double apply(int id, double[] x) {
        switch (id) {
            case 15: return Math.sin(x[0]);
            case 16: return Math.cos(x[0]);
            case 17: return Math.tan(x[0]);
            case 18: return Math.atan(x[0]);
            case 20: return x[0] < 0 ? Double.NaN : Math.sqrt(x[0]);
            case 21: return finite(Math.exp(x[0]));
            case 22: return x[0] <= 0 ? Double.NaN : Math.log(x[0]);
            case 23: return x[0] <= 0 ? Double.NaN : Math.log10(x[0]);
            case 24: return Math.abs(x[0]);
            case 25: return Math.floor(x[0]);
            case 26: return Math.signum(x[0]);
            case 27: return round(x[0], x[1], 0);
            // The result takes the divisor's sign: MOD(-7, 3) is -7 - 3 * floor(-2.33) = 2, and
            // MOD(7, -3) is -2.
            case 39: return x[1] == 0 ? Double.POSITIVE_INFINITY : x[0] - x[1] * Math.floor(x[0] / x[1]);
            // Spreadsheet ATAN2 takes x first and Java's atan2 takes y first, hence the swap:
            // ATAN2(0, 1) gives pi/2.
            case 97: return x[0] == 0 && x[1] == 0 ? Double.POSITIVE_INFINITY : Math.atan2(x[1], x[0]);
            case 98: return Math.abs(x[0]) > 1 ? Double.NaN : Math.asin(x[0]);
            case 99: return Math.abs(x[0]) > 1 ? Double.NaN : Math.acos(x[0]);
            case 184: return factorial(x[0]);
            case 212: return round(x[0], x[1], 1);
            case 213: return round(x[0], x[1], -1);
            case 229: return finite(Math.sinh(x[0]));
            case 230: return finite(Math.cosh(x[0]));
            case 231: return Math.tanh(x[0]);
            case 232: return Math.log(x[0] + Math.sqrt(x[0] * x[0] + 1));
            case 233: return x[0] < 1 ? Double.NaN : Math.log(x[0] + Math.sqrt(x[0] * x[0] - 1));
            case 234: return Math.abs(x[0]) >= 1 ? Double.NaN : 0.5 * Math.log((1 + x[0]) / (1 - x[0]));
            case 271: return x[0] <= 0 ? Double.NaN : logGamma(x[0]);
            // Arguments are truncated to whole numbers first, so COMBIN(5.9, 2) is COMBIN(5, 2) =
            // 10.
            case 276: return combin(Math.floor(x[0]), Math.floor(x[1]));
            case 279: return roundAway(x[0], 2, 0);
            case 283: return Math.abs(x[0]) >= 1 ? Double.NaN : 0.5 * Math.log((1 + x[0]) / (1 - x[0]));
            case 284: return Math.tanh(x[0]);
            case 285: return floor(x[0], x[1]);
            case 288: return ceiling(x[0], x[1]);
            case 298: return roundAway(x[0], 2, 1);
            case 299: return permut(Math.floor(x[0]), Math.floor(x[1]));
            case 337: return power(x[0], x[1]);
            case 342: return Math.toRadians(x[0]);
            case 343: return Math.toDegrees(x[0]);
            default: return Double.NaN;
        }
    }

    /** An overflow is #NUM!, not #DIV/0!. */
    private static double finite(double value) {
        return Double.isInfinite(value) ? Double.NaN : value;
    }

    /** direction 0 rounds half away from zero, 1 away from zero, -1 toward zero. */
    private static double round(double number, double digits, int direction) {
        // Digits are floored and may be negative: digits -1 gives scale 0.1, so ROUND(1234, -1) is
        // 1230.
        double scale = Math.pow(10, Math.floor(digits));
        double product = Math.abs(number) * scale;
        if (Double.isInfinite(product) || Double.isNaN(product)) {
            // A product that overflows to infinity returns the number unchanged, since BigDecimal
            // cannot hold it.
            return number;
        }
        // 15 significant digits first, so 2.675 * 100 rounds as 267.5
        double scaled = new java.math.BigDecimal(product).round(new java.math.MathContext(15)).doubleValue();
        double rounded = direction == 0 ? Math.floor(scaled + 0.5) : direction > 0 ? Math.ceil(scaled) : Math.floor(scaled);
        // Rounding works on the magnitude and copySign restores the sign, so both signs behave
        // alike: ROUND(-2.5, 0) is -3, ROUNDDOWN(-2.7, 0) is -2 and ROUNDUP(1.21, 1) is 1.3.
        return Math.copySign(rounded / scale, number);
    }

    /** EVEN (step 2, offset 0) and ODD (step 2, offset 1), away from zero. */
    private static double roundAway(double number, int step, int offset) {
        // EVEN(3) is ceil(3 / 2) * 2 = 4; ODD(2) is ceil((2 - 1) / 2) * 2 + 1 = 3; ODD(-2) gets
        // its sign back as -3.
        double size = Math.ceil((Math.abs(number) - offset) / step) * step + offset;
        if (size < offset) {
            size = offset == 0 ? 0 : 1;
        }
        // Zero takes a positive sign, so ODD(0) is 1 and EVEN(0) is 0 rather than -0.
        return Math.copySign(size, number == 0 ? 1 : number);
    }

    private static double factorial(double number) {
        if (number < 0) {
            return Double.NaN;
        }
        double result = 1;
        // The argument is truncated, so FACT(5.7) is 120. The loop stops once the product
        // overflows, so FACT(171) ends as #NUM! through finite.
        for (int i = 2; i <= (int) Math.floor(number) && !Double.isInfinite(result); i++) {
            result *= i;
        }
        return finite(result);
    }

    private static double combin(double n, double k) {
        if (n < 0 || k < 0 || n < k) {
            return Double.NaN;
        }
        // Using the smaller of k and n-k shortens the loop; COMBIN(5, 2) runs 1*4/1 = 4, then
        // 4*5/2 = 10, and rint removes any leftover float error.
        k = Math.min(k, n - k);
        double result = 1;
        for (int i = 1; i <= k && !Double.isInfinite(result); i++) {
            result = result * (n - k + i) / i;
        }
        return finite(Math.rint(result));
    }

    private static double permut(double n, double k) {
        if (n < 0 || k < 0 || n < k) {
            return Double.NaN;
        }
        double result = 1;
        for (int i = 0; i < k && !Double.isInfinite(result); i++) {
            // Multiplies n, n-1, ..., n-k+1: PERMUT(5, 2) is 5 * 4 = 20.
            result *= n - i;
        }
        return finite(result);
    }

    /** FLOOR: toward zero to a multiple of significance; #NUM! for opposite signs. */
    private static double floor(double number, double significance) {
        if (number == 0) {
            // Zero returns 0 before significance is tested, so FLOOR(0, 0) is 0 while FLOOR(3, 0)
            // is #DIV/0!.
            return 0;
        }
        if (significance == 0) {
            return Double.POSITIVE_INFINITY;
        }
        if (number > 0 && significance < 0) {
            return Double.NaN;
        }
        // FLOOR(7, 3) is floor(2.33) * 3 = 6, and FLOOR(-7, -3) is -6.
        return Math.floor(number / significance) * significance;
    }

    /** CEILING: away from zero to a multiple of significance; #NUM! for opposite signs. */
    private static double ceiling(double number, double significance) {
        if (number == 0 || significance == 0) {
            // Unlike FLOOR, a zero significance gives 0 here, not an error; CEILING(7, 3) is 9.
            return 0;
        }
        if (number > 0 && significance < 0) {
            return Double.NaN;
        }
        return Math.ceil(number / significance) * significance;
    }

    private static double power(double base, double exponent) {
        if (base == 0 && exponent == 0) {
            // 0^0 is #NUM! and 0 to a negative power is #DIV/0!; a negative base with a fractional
            // exponent makes Math.pow return NaN, hence #NUM!.
            return Double.NaN;
        }
        if (base == 0 && exponent < 0) {
            return Double.POSITIVE_INFINITY;
        }
        return finite(Math.pow(base, exponent));
    }

    /** Lanczos approximation of ln(Gamma(x)) for x > 0. */
    private static double logGamma(double x) {
        double[] c = {76.18009172947146, -86.50532032941677, 24.01409824083091,
                -1.231739572450155, 0.1208650973866179e-2, -0.5395239384953e-5};
        // y steps from x+1 to x+6 as each coefficient is divided by it; case 271 ensures x > 0,
        // which the log of x below needs.
        double y = x;
        double tmp = x + 5.5;
        tmp -= (x + 0.5) * Math.log(tmp);
        double series = 1.000000000190015;
        for (double coefficient : c) {
            series += coefficient / ++y;
        }
        return -tmp + Math.log(2.5066282746310005 * series / x);
    }

    /**
     * The IS functions by id: 2 ISNA, 3 ISERROR, 126 ISERR, 127 ISTEXT, 128 ISNUMBER, 129 ISBLANK,
     * 190 ISNONTEXT, 198 ISLOGICAL, 105 ISREF (the argument as written, not its value).
     */
    public static BooleanValue2 typeCheck(int id, Value arg, EvalContext context) {
        if (id == 105) {
            // ISREF looks at the argument itself and never evaluates it; every other id evaluates
            // the argument fully first.
            return arg.isReference(context) ? BooleanValue2.TRUE : BooleanValue2.FALSE;
        }
        Value value = arg.evaluateFully(context);
        int type = value.getType();
        boolean result;
        switch (id) {
            case 2:
                result = value == EvalError.NA;
                break;
            case 3:
                result = type == 0;
                break;
            case 126:
                // #N/A is detected by identity, so it must be the shared EvalError.NA instance;
                // ISERR(#N/A) is false and ISERROR(#N/A) is true.
                result = type == 0 && value != EvalError.NA;
                break;
            case 127:
                result = type == 2;
                break;
            case 128:
                result = type == 3;
                break;
            case 129:
                result = type == 10;
                break;
            case 190:
                // Blanks, numbers, logicals and errors all count as non-text.
                result = type != 2;
                break;
            default:
                // Covers 198 ISLOGICAL; any id not listed also gets the logical test.
                result = type == 1;
                break;
        }
        return result ? BooleanValue2.TRUE : BooleanValue2.FALSE;
    }

    /** Function 546: no known name, so it evaluates to #NAME? as unknown functions do. */
    public static Value evaluateSingle(Value arg, EvalContext context) {
        // Neither arg nor context is read, so the argument is never evaluated.
        return EvalError.NAME;
    }
}
