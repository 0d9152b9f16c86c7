/*
 * Renders doubles as text with a set number of significant digits and swaps ASCII digits for those
 * of another numeral system. format rounds through BigDecimal, then prints either plainly or as a
 * mantissa with a two-digit exponent. mapDigit offsets each digit from the chosen system's zero,
 * and mapDigits and appendDigits apply it to whole strings.
 */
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
        // BigDecimal cannot hold NaN or infinity, so those print through Double.toString; -0.0
        // equals 0 and prints as 0.
        if (value == 0 || Double.isNaN(value) || Double.isInfinite(value)) {
            return out.append(value == 0 ? "0" : Double.toString(value));
        }
        // A fixedDigits of 0 means unlimited precision in MathContext, so the value is then not
        // rounded at all.
        BigDecimal rounded = new BigDecimal(value).round(new MathContext(context.fixedDigits, RoundingMode.HALF_UP)).stripTrailingZeros();
        // This is the power of ten of the leading digit: 1234567 at 3 digits rounds to 1.23E+6,
        // with precision 3 and scale -4, which gives 6 and the plain text 1230000.
        int exponent = rounded.precision() - rounded.scale() - 1;
        if (exponent >= -5 && exponent < 11) {
            return out.append(rounded.toPlainString());
        }
        BigDecimal mantissa = rounded.movePointLeft(exponent);
        out.append(mantissa.toPlainString()).append('E').append(exponent < 0 ? '-' : '+');
        // Pads the exponent to two digits, so 0.00000015 at 3 digits prints as 1.5E-07.
        if (Math.abs(exponent) < 10) {
            out.append('0');
        }
        return out.append(Math.abs(exponent));
    }

    /** The zero of each numeral system of a locale code ([$-2000401]: 2), from 2 (Arabic-Indic) to 16 (Myanmar). */
    private static final char[] ZEROS = {'\u0660', '\u06F0', '\u0966', '\u09E6', '\u0A66', '\u0AE6', '\u0B66',
            '\u0BE6', '\u0C66', '\u0CE6', '\u0D66', '\u0E50', '\u0ED0', '\u0F20', '\u1040'};

    /** The digit c in the context's numeral system; other characters stay as they are. */
    public char mapDigit(char c) {
        int system = context.digits;
        // Codes below 2 or past the end of the table keep ASCII digits; code 2 maps '7' to
        // ZEROS[0] + 7.
        if (c < '0' || c > '9' || system < 2 || system - 2 >= ZEROS.length) {
            return c;
        }
        return (char) (ZEROS[system - 2] + (c - '0'));
    }

    public String mapDigits(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = mapDigit(chars[i]);
        }
        return new String(chars);
    }

    /**
     * A negative number keeps its '-' sign, because mapDigit passes non-digits through unchanged.
     */
    public void appendDigits(int number, StringBuilder out) {
        out.append(mapDigits(Integer.toString(number)));
    }
}
