/*
 * Formats a value as prefix text, then a body, then suffix text. The body is the General form for
 * numbers, TRUE or FALSE for booleans, and the value's string otherwise.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * A General number section with text around it, such as "Total: "General" items": the number in
 * its general form between the texts of prefix and suffix (either may be null).
 */
public class CompositeFormat extends Formatter2 {
    public Formatter2 prefix;
    public Formatter2 suffix;

    public CompositeFormat(ConverterContext context, Formatter2 prefix, Formatter2 suffix) {
        super(context);
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getPrecedence() {
        return 2;
    }

    @Override
    public FormulaResult evaluate(LogEvent event, int kind, Object value) {
        FormulaResult r = super.evaluate(event, kind, value);
        // Only a base result of type 7 is rewritten; any other result from the base class is
        // passed through unchanged.
        if (r.type != 7) {
            return r;
        }
        String body;
        if (value instanceof Number) {
            body = general(((Number) value).doubleValue());
        } else if (kind == 3) {
            body = (Boolean) value ? "TRUE" : "FALSE";
        } else {
            body = String.valueOf(value);
        }
        // Prefix and suffix are evaluated with kind 18 and an empty value; a null side adds
        // nothing.
        String before = prefix == null ? "" : prefix.evaluate(event, 18, "").asString();
        String after = suffix == null ? "" : suffix.evaluate(event, 18, "").asString();
        // result is the inherited object that every call reuses, so the next evaluate overwrites
        // the value returned here.
        result.reset();
        result.set(1, before + body + after);
        return result;
    }

    /**
     * The General form of a number: up to 10 significant digits without trailing zeros, in
     * scientific form (1.23457E+11) when it would need more than 11 characters.
     */
    public static String general(double v) {
        if (v == 0 || Double.isNaN(v) || Double.isInfinite(v)) {
            // -0.0 also equals 0 and gives "0"; NaN and the infinities come out as "NaN",
            // "Infinity" or "-Infinity".
            return v == 0 ? "0" : String.valueOf(v);
        }
        // new BigDecimal(v) holds the exact binary value; rounding it to 10 digits hides tails
        // such as the one 0.1 has.
        BigDecimal d = new BigDecimal(v).round(new MathContext(10)).stripTrailingZeros();
        String plain = d.toPlainString();
        // The minus sign does not count toward the 11 characters.
        if (plain.replace("-", "").length() <= 11) {
            return plain;
        }
        // For 123456789012, the rounded and stripped value has unscaled value 123456789, scale -3
        // and precision 9, so exp = 9 + 3 - 1 = 11; the mantissa then rounds to 1.23457, giving
        // 1.23457E+11. For 0.0000012345, exp is -6 and the result is 1.2345E-06.
        int exp = d.precision() - d.scale() - 1;
        BigDecimal mantissa = d.movePointLeft(exp).round(new MathContext(6)).stripTrailingZeros();
        return mantissa.toPlainString() + (exp < 0 ? "E-" : "E+") + String.format("%02d", Math.abs(exp));
    }
}
