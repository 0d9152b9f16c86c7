/*
 * Formats a number section in E notation and supplies the value that section shows, rounded to its
 * mantissa decimals.
 */
package unnamed;

/**
 * A number section in E notation, such as 0.00E+00 or ##0.0E+0. spec tells how CELL("format")
 * describes it: S and its number of decimals.
 */
public class ElapsedFormat extends FixedFormat {
    public final Spec spec;

    /** code: the decimals the mantissa shows. */
    public static class Spec {
        public final int code;

        public Spec(int code) {
            this.code = code;
        }
    }

    public ElapsedFormat(ConverterContext context, String pattern) {
        super(context, pattern);
        // state comes from FixedFormat, which parses the pattern, so the decimals are known by the
        // time this line runs.
        this.spec = new Spec(state.fractionDigits);
    }

    @Override
    public int getType() {
        return 5;
    }

    /** The value as shown: its mantissa rounded to the section's decimals. */
    @Override
    public double unscaleValue(double value) {
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // The precision is decimals plus one significant digits. For 0.00E+00 that is 3, so 12345
        // becomes 12300 (1.23E+04) under MathContext's half-up rounding.
        return new java.math.BigDecimal(value).round(new java.math.MathContext(state.fractionDigits + 1)).doubleValue();
    }
}
