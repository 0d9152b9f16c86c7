/*
 * Static helpers with no shared state: a lenient integer reader (which parseCodepage also uses for
 * its digit suffixes), BigDecimal wrappers, a theme-colour lookup and a map from charset names to
 * code pages.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;

/** Lenient number parsing, decimal conversions and code-page names. */
public final class NumberConversions {
    private NumberConversions() {
    }

    /** The integer that s starts with (after white space and an optional sign), or 0 when there is none. */
    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        String t = s.trim();
        int i = 0;
        if (i < t.length() && (t.charAt(i) == '-' || t.charAt(i) == '+')) {
            i++;
        }
        long value = 0;
        int digits = i;
        // The loop stops at the first non-digit, so " -42abc" gives -42. It also stops once value
        // passes Integer.MAX_VALUE, so the long cannot overflow and the clamp below gives the int
        // limit: "99999999999" stops at 9999999999 and returns 2147483647, and its negative
        // returns -2147483648.
        while (i < t.length() && Character.isDigit(t.charAt(i)) && value <= Integer.MAX_VALUE) {
            value = value * 10 + (t.charAt(i) - '0');
            i++;
        }
        // No digit after the optional sign, as in "abc", "+" or an empty string, gives 0; getting
        // past this check also means t is not empty.
        if (i == digits) {
            return 0;
        }
        value = t.charAt(0) == '-' ? -value : value;
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }

    /** The integer as invariant text, as parseInt reads it back. */
    public static String formatInt(int i) {
        return Integer.toString(i);
    }

    /** The number that s holds, invariant culture; NumberFormatException if it holds none. */
    public static double parseValue(String s) {
        return Double.parseDouble(s.trim());
    }

    private static final String[] THEME_COLORS = {"lt1", "dk1", "lt2", "dk2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink"};

    /** The index of a theme colour name (0 lt1, 1 dk1, 2 lt2, 3 dk2, 4-9 accent1-6, 10 hlink, 11 folHlink), -1 for another name. */
    public static int key(String name) {
        for (int i = 0; i < THEME_COLORS.length; i++) {
            if (THEME_COLORS[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public static BigDecimal fromInt(int i) {
        return BigDecimal.valueOf(i);
    }

    public static BigDecimal fromLong(long j) {
        return BigDecimal.valueOf(j);
    }

    /** The value rounded to 15 significant digits, the precision a spreadsheet keeps. */
    public static BigDecimal roundToPrecision(Double value) {
        // new BigDecimal(double) takes the exact binary value, so 0.1 first becomes a long
        // decimal, and rounding trims it back to 0.1.
        return new BigDecimal(value).round(new MathContext(15));
    }

    public static double toDouble(BigDecimal d) {
        return d.doubleValue();
    }

    /**
     * The Windows code page of a charset name: 65001 for UTF-8, 1200 for UTF-16, 20127 for US-ASCII, else the number
     * the name ends with (windows-1252, cp437, iso-8859-1 gives 28591); -1 when there is none.
     */
    public static int parseCodepage(String name) {
        // Locale.ROOT keeps lower-casing the same whatever the default locale is.
        String n = name.trim().toLowerCase(Locale.ROOT);
        switch (n) {
            case "utf-8":
            case "utf8":
                return 65001;
            case "utf-16":
            case "utf-16le":
            case "unicode":
                return 1200;
            case "utf-16be":
                return 1201;
            case "us-ascii":
            case "ascii":
                return 20127;
            default:
                break;
        }
        if (n.startsWith("iso-8859-")) {
            // iso-8859-N maps to 28590 + N, so iso-8859-15 gives 28605; a suffix without digits
            // gives 28590, because parseInt returns 0.
            return 28590 + parseInt(n.substring(9));
        }
        int end = n.length();
        int start = end;
        // Walks back over the trailing digits: windows-1252 gives 1252, cp437 gives 437, and latin
        // gives -1.
        while (start > 0 && Character.isDigit(n.charAt(start - 1))) {
            start--;
        }
        return start == end ? -1 : parseInt(n.substring(start));
    }
}
