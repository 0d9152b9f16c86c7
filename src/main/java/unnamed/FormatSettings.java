/*
 * Holds the locale used for reading and writing numbers, with its separators read from
 * DecimalFormatSymbols at construction. active is a shared, replaceable instance that starts from
 * the JVM default locale.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** The locale used to read and write numbers, and its separators. */
public class FormatSettings {
    public static FormatSettings active = new FormatSettings(Locale.getDefault());

    public final Locale locale;
    /** True when numbers use the invariant '.' and ',' whatever the locale. */
    public final boolean invariantFormat;
    public final Symbols symbols;

    public FormatSettings(Locale locale) {
        this.locale = locale;
        // Compared by identity, so only the Locale.ROOT constant itself counts as invariant.
        this.invariantFormat = locale == Locale.ROOT;
        this.symbols = new Symbols(locale);
    }

    /** The locale's decimal, group and list separators as strings. */
    public static class Symbols {
        public final String decimalSeparator;
        public final String groupingSeparator;
        /** Separates list items and function arguments: ';' where the decimal separator is ',', else ','. */
        public final String listSeparator;

        public Symbols(Locale locale) {
            DecimalFormatSymbols s = DecimalFormatSymbols.getInstance(locale);
            // Each separator is stored as a one-character string.
            this.decimalSeparator = String.valueOf(s.getDecimalSeparator());
            this.groupingSeparator = String.valueOf(s.getGroupingSeparator());
            // For example, a locale whose decimal is ',' gets ';', so an argument list such as
            // 1,5;2 keeps its two values apart.
            this.listSeparator = s.getDecimalSeparator() == ',' ? ";" : ",";
        }
    }
}
