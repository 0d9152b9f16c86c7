/*
 * Handles one numeric format section in two ways. The constructor parses the pattern into the
 * inherited state, which supplies scale and decimals. It also builds a POI CellFormatPart for the
 * same pattern, which produces the text. The locale comes from the context when one is set, and is
 * the root locale otherwise.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import org.apache.poi.ss.format.CellFormatPart;

/**
 * A number section of a format (digits, separators, percent, exponent, fractions, quoted and
 * escaped text). The pattern is parsed into state for its scale and decimals; the text is made by
 * Apache POI's format part for the same section.
 */
public class FixedFormat extends DecimalFormatPattern {
    public final String pattern;
    public final CellFormatPart part;

    public FixedFormat(ConverterContext context, String pattern) {
        super(context);
        this.pattern = pattern;
        char[] chars = pattern.toCharArray();
        parsePattern(chars, 0, chars.length, new StringBuilder(chars.length));
        Locale locale = context.context != null ? context.context.locale.locale : Locale.ROOT;
        this.part = new CellFormatPart(locale, pattern);
    }

    /** 4 for a fraction section (such as # ?/?), else 2. */
    @Override
    public int getType() {
        // Any slash, even one inside quoted text, makes the section a fraction.
        return pattern.indexOf('/') >= 0 ? 4 : 2;
    }

    /** rawValue carries the pattern's scale (percent, thousands); the section text applies it itself. */
    @Override
    public void applyValue(LogEvent context, double rawValue, FormulaResult result) {
        // Divides by the scale first, because the POI part applies the pattern's scale itself. For
        // a percent pattern with scale 100, a raw 50 becomes 0.5 and shows as 50%. The text is
        // stored with result type 1.
        result.set(1, part.apply(rawValue / state.scale).text);
    }

    /** The value as shown: rounded to the section's decimals (fractions are left as they are). */
    @Override
    public double unscaleValue(double value) {
        // NaN and infinities pass through unchanged, since BigDecimal cannot hold them.
        if (getType() == 4 || Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // With 2 decimals, 3.14159 becomes 3.14, and 0.125, which is exact in binary, becomes 0.13
        // under half-up rounding.
        return new BigDecimal(value).setScale(state.fractionDigits, RoundingMode.HALF_UP).doubleValue();
    }
}
