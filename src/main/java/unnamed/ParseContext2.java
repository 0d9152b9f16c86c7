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

    public ParseContext2(Locale locale, short localeId) {
        this.locale = new FormatSettings(locale);
        this.symbols = SymbolSet.of(locale);
        this.localeId = localeId;
    }

    /** Which separators patterns use: the locale's, or the fixed ones here. */
    public static class Options {
        public boolean useLocaleDecimal = true;
        public boolean useLocaleGrouping = true;
        public char decimalSeparator = '.';
        public char groupingSeparator = ',';
    }
}
