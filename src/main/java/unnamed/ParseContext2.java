/*
 * Holds per-locale settings for parsing number formats and turns a format code plus a value into a
 * FormulaResult. format asks compiler to parse the code, so compiler must be set before format is
 * called. defaultFormat builds a General formatter bound to this context.
 */
package unnamed;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** What format patterns are parsed with: the locale, its separators, the parser flags and a cache of parsed patterns. */
public class ParseContext2 {
    public final FormatSettings locale;
    public final SymbolSet symbols;
    public final short localeId;
    public final Options settings = new Options();
    public short flags;
    public Map<String, Object> cache = new HashMap<>();
    /** Parses format codes against this context (a PatternParser over it), set by whoever builds the engine. */
    public FormatCompiler compiler;

    public ParseContext2(Locale locale, short localeId) {
        this.locale = new FormatSettings(locale);
        this.symbols = SymbolSet.of(locale);
        this.localeId = localeId;
    }

    /**
     * A value formatted with a number format code (General when none); with prependSign a negative
     * number is formatted as its magnitude and given a leading minus.
     */
    public FormulaResult format(String code, Object value, boolean prependSign) {
        FormatPart part = compiler.parse(code == null ? "General" : code, true);
        // A null value is formatted as an empty string, which also keeps value.getClass() below
        // from failing.
        if (value == null) {
            value = "";
        }
        // Only a negative Double with prependSign set is changed here; other values keep their
        // sign.
        boolean negative = prependSign && value instanceof Double && (Double) value < 0;
        if (negative) {
            value = -(Double) value;
        }
        FormulaResult result = part.evaluate(new LogEvent(), CanvasUtil.typeCode(value.getClass()), value);
        // Example: -2.5 is formatted as 2.5; if that gives "2.5", the result is reset and refilled
        // with "-2.5", keeping the result type it had.
        if (negative) {
            int type = result.type;
            String text = "-" + result.asString();
            result.reset();
            result.set(type, text);
        }
        return result;
    }

    /** Which separators patterns use: the locale's, or the fixed ones here. */
    public static class Options {
        public boolean useLocaleDecimal = true;
        public boolean useLocaleGrouping = true;
        public char decimalSeparator = '.';
        public char groupingSeparator = ',';
    }

    /** The General format over this context, for sections that show a number as General. */
    public Formatter2 defaultFormat() {
        ConverterContext section = new ConverterContext();
        section.context = this;
        return new GeneralNumberFormatter(section, null, null);
    }
}
