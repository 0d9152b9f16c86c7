/*
 * Reads a locale's decimal and grouping separators from DecimalFormatSymbols and its date
 * separator from a formatted short date. INVARIANT is a fixed set of '.', ',' and '/'.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** The separators a locale writes in number and date formats. */
public class SymbolSet {
    public static final SymbolSet INVARIANT = new SymbolSet('.', ',', '/', true);

    public final char decimalSeparator;
    public final char groupSeparator;
    public final char dateSeparator;
    public final boolean isInvariant;

    public SymbolSet(char decimalSeparator, char groupSeparator, char dateSeparator, boolean isInvariant) {
        this.decimalSeparator = decimalSeparator;
        this.groupSeparator = groupSeparator;
        this.dateSeparator = dateSeparator;
        this.isInvariant = isInvariant;
    }

    public static SymbolSet of(Locale locale) {
        DecimalFormatSymbols s = DecimalFormatSymbols.getInstance(locale);
        // The epoch is formatted in the short style only to get a sample; its first character that
        // is neither letter nor digit becomes the separator.
        String shortDate = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale).format(new java.util.Date(0));
        // '/' stays when the formatted sample has no such character.
        char dateSeparator = '/';
        for (int i = 0; i < shortDate.length(); i++) {
            char c = shortDate.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                dateSeparator = c;
                break;
            }
        }
        // isInvariant is false here even for a locale whose symbols match INVARIANT.
        return new SymbolSet(s.getDecimalSeparator(), s.getGroupingSeparator(), dateSeparator, false);
    }
}
