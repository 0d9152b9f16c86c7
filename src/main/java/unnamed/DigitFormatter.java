package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Writes numbers with the section's fixed number of significant digits (ConverterContext.fixedDigits):
 * plainly while the exponent is between -5 and 10, else in E notation such as 1.2345E+12.
 */
public class DigitFormatter {
    public final ConverterContext context;

    public DigitFormatter(ConverterContext context) {
        this.context = context;
    }

    /** Appends value's text to out (a new builder when out is null) and returns out. */
    public StringBuilder format(double value, StringBuilder out) {
        if (out == null) {
            out = new StringBuilder();
        }
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return out.append(value == 0 ? "0" : Double.toString(value));
        }
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(context.fixedDigits, RoundingMode.HALF_UP)).stripTrailingZeros();
        int exponent = rounded.precision() - rounded.scale() - 1;
        if (exponent >= -5 && exponent < 11) {
            return out.append(rounded.toPlainString());
        }
        BigDecimal mantissa = rounded.movePointLeft(exponent);
        out.append(mantissa.toPlainString()).append('E').append(exponent < 0 ? '-' : '+');
        if (Math.abs(exponent) < 10) {
            out.append('0');
        }
        return out.append(Math.abs(exponent));
    }
}
